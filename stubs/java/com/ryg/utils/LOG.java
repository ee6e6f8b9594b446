/*
 * Stand-in for an outside logging helper that no registry serves: hands on to android.util.Log.
 */
package com.ryg.utils;

import android.util.Log;

public class LOG {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
