package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

/**
 * The x-axis: its height, whether it lies inside the chart, and the row field its labels show.
 */
public class ZHXAxis extends ZHBaseAxis {
    private String height;
    private String inside;
    private String field;

    public String getHeight() {
        return height;
    }

    public String getInside() {
        return inside;
    }

    public String getField() {
        return field;
    }
}
