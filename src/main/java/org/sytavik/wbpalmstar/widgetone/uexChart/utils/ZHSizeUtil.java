package org.sytavik.wbpalmstar.widgetone.uexChart.utils;

/**
 * Sizes of the chart config are in page units: x5Scale (the page scale, set by the start) turns
 * them into pixels.
 */
public class ZHSizeUtil {
    public static float x5Scale = 1f;

    public static int px2dip(float px, float density) {
        return org.sytavik.wbpalmstar.plugin.uexGroupList.util.Utils.px2dip(px, density);
    }
}
