package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

/**
 * What both axes share: the number of labels and their style.
 */
public class ZHBaseAxis {
    private String labelCount;
    private ZHAxisLabelStyle labelStyle;

    public String getLabelCount() {
        return labelCount;
    }

    public ZHAxisLabelStyle getLabelStyle() {
        return labelStyle;
    }

    /**
     * Label text colour and font size, and the colour and width of the label's rule.
     */
    public static class ZHAxisLabelStyle {
        private String textColor;
        private String textFont;
        private String lineColor;
        private String lineW;

        public String getTextColor() {
            return textColor;
        }

        public String getTextFont() {
            return textFont;
        }

        public String getLineColor() {
            return lineColor;
        }

        public String getLineW() {
            return lineW;
        }
    }
}
