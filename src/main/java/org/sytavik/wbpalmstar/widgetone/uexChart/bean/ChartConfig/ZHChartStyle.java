package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

/**
 * Which gestures the chart takes ("false" turns one off) and its border, "width|style|color".
 */
public class ZHChartStyle {
    private String click;
    private String zoom;
    private String drag;
    private String border;

    public String getClick() {
        return click;
    }

    public String getZoom() {
        return zoom;
    }

    public String getDrag() {
        return drag;
    }

    public String getBorder() {
        return border;
    }
}
