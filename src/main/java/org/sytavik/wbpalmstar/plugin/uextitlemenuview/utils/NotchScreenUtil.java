package org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils;

import android.content.Context;
import android.os.Build;

/**
 * Notch queries of the one device maker whose notch is known here (brand 1); other brands are 0.
 */
public class NotchScreenUtil {
    /** The system feature that maker's devices declare when the screen has a notch. */
    private static final String OPPO_NOTCH_FEATURE = "com.oppo.feature.screen.heteromorphism";
    /** That maker's documented notch height, in pixels. */
    private static final int OPPO_NOTCH_HEIGHT = 80;

    public static int getDeviceBrand() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) ? 1 : 0;
    }

    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature(OPPO_NOTCH_FEATURE);
    }

    public static int getNotchSizeAtOppo() {
        return OPPO_NOTCH_HEIGHT;
    }
}
