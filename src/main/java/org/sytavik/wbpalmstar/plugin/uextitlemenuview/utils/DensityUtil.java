package org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils;

/**
 * Holds the text colour of the unselected titles; empty means white.
 */
public class DensityUtil {
    public static String DEFAULT_TEXT_COLOR;
}
