/*
 * Wrappers around android.util.Log that tag every entry "medicine" and log at info or error level,
 * with an optional throwable.
 */
package com.uh.medicine.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "medicine";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
