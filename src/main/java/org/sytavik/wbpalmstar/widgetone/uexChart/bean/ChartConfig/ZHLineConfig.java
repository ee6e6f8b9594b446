package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

/**
 * One line: the row field it plots, its width and its colour.
 */
public class ZHLineConfig {
    private String field;
    private String lineW;
    private String color;

    public String getField() {
        return field;
    }

    public String getLineW() {
        return lineW;
    }

    public String getColor() {
        return color;
    }
}
