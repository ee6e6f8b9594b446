/*
 * Converts dp to pixels, rounding half up: 3dp at density 1.5 gives 5.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.util;

public class Utils {
    /**
     * dp与PX之间的转换
     */
    public static int dip2px(float dp, float density) {

        return (int) (dp * density + 0.5f);
    }
}
