/*
 * Writes to Logcat: log at debug level and print at info level; String.valueOf turns a null
 * message into "null".
 */
package com.obraren.business.utils;

import android.util.Log;

/**
 * 业务层日志
 */
public class LogUtils {

    private static final String TAG = "business";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
