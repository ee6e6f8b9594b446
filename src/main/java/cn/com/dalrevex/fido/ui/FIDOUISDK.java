/*
 * Static holders for two Android Handlers, a general handler and an error callback, with plain
 * getters and setters. Each stays null until its setter is called, and a later set replaces it.
 */
package cn.com.dalrevex.fido.ui;

import android.os.Handler;

public class FIDOUISDK {

    private static Handler handler;

    private static Handler errorCallback;

    public static Handler getHandler() {
        return handler;
    }
    public static Handler getErrorCallback() {
        return errorCallback;
    }
    public static void setErrorCallback( Handler errorCallback) {
       FIDOUISDK.errorCallback = errorCallback;
    }
    public static void setHandler(Handler handler) {
        FIDOUISDK.handler = handler;
    }
}
