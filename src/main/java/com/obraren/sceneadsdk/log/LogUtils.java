/*
 * Thin wrappers over android.util.Log that replace a null tag with "SceneAdSdk" and pass messages
 * through String.valueOf, so a null message logs as the text "null" instead of failing.
 */
package com.obraren.sceneadsdk.log;

import android.util.Log;

/**
 * sdk日志，tag为空时用默认tag
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";

    private static String tag(String tag) {
        return tag != null ? tag : DEFAULT_TAG;
    }

    public static void logi(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    /**
     * The throwable's string form becomes the message, and passing it as the third argument also
     * logs its stack trace.
     */
    public static void loge(String tag, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(throwable), throwable);
    }
}
