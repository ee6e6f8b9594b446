/*
 * Stand-in for the engine's resource helper (not part of this project): resources are found by
 * name in the app's package.
 */
package org.sytavik.wbpalmstar.engine.universalex;

import android.content.Context;

public class EUExUtil {
    private static Context sContext;

    /** Called where the engine starts, with the application context. */
    public static void init(Context context) {
        sContext = context;
    }

    private static int getResID(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getResIdID(String name) {
        return getResID(name, "id");
    }

    public static int getResLayoutID(String name) {
        return getResID(name, "layout");
    }

    public static int getResDrawableID(String name) {
        return getResID(name, "drawable");
    }

    public static int getResColorID(String name) {
        return getResID(name, "color");
    }

    public static int getResAnimID(String name) {
        return getResID(name, "anim");
    }

    public static int dipToPixels(int dip) {
        return Math.round(dip * sContext.getResources().getDisplayMetrics().density);
    }
}
