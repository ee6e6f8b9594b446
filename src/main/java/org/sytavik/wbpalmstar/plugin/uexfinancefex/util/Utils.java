/*
 * Screen width and px/sp/dp conversions from display metrics.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.util;

import android.content.Context;

public class Utils {
    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * px转sp, for setTextSize
     */
    public static float px2sp(Context context, int px) {
        // Uses scaledDensity, so the user's font scale counts.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * dp与PX之间的转换
     */
    public static int dip2px(float dp, float density) {
        // Adding 0.5 before truncating rounds: 10 dp at density 1.5 gives 15.5, then 15.
        return (int) (dp * density + 0.5f);
    }
}
