package org.sytavik.wbpalmstar.plugin.uexGroupSE.util;

import android.util.Log;

/**
 * The module's log helper: hands each message on to android.util.Log.
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
