package org.sytavik.wbpalmstar.plugin.uexGroupList.util;

import android.util.Log;

/**
 * Logging helper of the group list: hands on to android.util.Log.
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
