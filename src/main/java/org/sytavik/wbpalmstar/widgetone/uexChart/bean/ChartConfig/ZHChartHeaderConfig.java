package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The header above the chart: its height and its rows of title items.
 */
public class ZHChartHeaderConfig {
    private String height;
    private List<ArrayList<ZHChartHeaderItem>> titles;

    public String getHeight() {
        return height;
    }

    public List<ArrayList<ZHChartHeaderItem>> getTitles() {
        return titles;
    }

    /**
     * One header entry: a title (text, textColor; left out when hiddenTxt is "true") and the value
     * of the row's field (color; defalut while there is none), both in the given font size.
     */
    public static class ZHChartHeaderItem {
        private String hiddenTxt;
        private String text;
        private String textColor;
        private String defalut;
        private String color;
        private String font;
        private String underColor;
        private String field;

        public String getHiddenTxt() {
            return hiddenTxt;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getDefalut() {
            return defalut;
        }

        public String getColor() {
            return color;
        }

        public String getFont() {
            return font;
        }

        public String getUnderColor() {
            return underColor;
        }

        public String getField() {
            return field;
        }
    }
}
