/*
 * Groups the axis, header, style, bubble and line settings of one chart under read-only getters,
 * so a single parsed object carries every part a chart needs.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig;

import java.util.ArrayList;

/**
 * One chart's settings, read with Gson: axes, header, style, bubble and the lines to draw.
 */
public class ZHChartConfig {
    /**
     * There are no setters, so Gson fills these fields by reflection. Any key the JSON leaves out
     * stays null, and callers of the getters must allow for that.
     */
    private ZHXAxis xAxis;
    private ZHYAxis yAxis;
    private ZHChartHeaderConfig header;
    private ZHChartStyle chartStyle;
    private ZHBubble bubbleView;
    private ArrayList<ZHLineConfig> lines;

    public ZHXAxis getxAxis() {
        return xAxis;
    }

    public ZHYAxis getyAxis() {
        return yAxis;
    }

    public ZHChartHeaderConfig getHeader() {
        return header;
    }

    public ZHChartStyle getChartStyle() {
        return chartStyle;
    }

    public ZHBubble getBubbleView() {
        return bubbleView;
    }

    public ArrayList<ZHLineConfig> getLines() {
        return lines;
    }
}
