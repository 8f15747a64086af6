/*
 * Thin wrappers over android.util.Log that write every message at debug, info or error level under
 * the one fixed TAG.
 */
package com.dordator.android.core;

import android.util.Log;

/**
 * Log output under one tag.
 */
public class LogUtil {
    private static final String TAG = "xz";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, msg, tr);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
