package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

import java.util.ArrayList;

/**
 * The y-axis: its width, decimal places, given labels, per-label styles and a fixed minimum.
 */
public class ZHYAxis extends ZHBaseAxis {
    private String width;
    private String dps;
    private String labs;
    private ArrayList<ZHAxisLabelStyle> labelStyles;
    private String minValue;

    public String getWidth() {
        return width;
    }

    public String getDps() {
        return dps;
    }

    public String getLabs() {
        return labs;
    }

    public ArrayList<ZHAxisLabelStyle> getLabelStyles() {
        return labelStyles;
    }

    public String getMinValue() {
        return minValue;
    }
}
