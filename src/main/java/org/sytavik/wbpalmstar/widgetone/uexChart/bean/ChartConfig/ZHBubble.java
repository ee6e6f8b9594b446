package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

/**
 * The selection bubble: a vertical line (showType "line") and dots on the selected points.
 */
public class ZHBubble {
    private String showType;
    private String lineColor;
    private String lineWidth;
    private String dotCount;
    private String dotColor;

    public String getShowType() {
        return showType;
    }

    public String getLineColor() {
        return lineColor;
    }

    public String getLineWidth() {
        return lineWidth;
    }

    public String getDotCount() {
        return dotCount;
    }

    public String getDotColor() {
        return dotColor;
    }
}
