package org.sytavik.wbpalmstar.plugin.uexfinancef.util;

import android.util.Log;

/**
 * Log helper used by FinanceSView; hands on to android.util.Log.
 */
public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
