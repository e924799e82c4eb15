/*
 * Sends debug, info and error messages to android.util.Log under one shared tag, so all SDK output
 * can be filtered together.
 */
package com.branefen.sdk.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "XSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
