/*
 * Writes debug, info and error messages to the Android log under one shared tag, so all of the
 * app's lines can be filtered together.
 */
package com.ixdanix.shoppingguide.util.common;

import android.util.Log;

/**
 * Description: 日志
 */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
