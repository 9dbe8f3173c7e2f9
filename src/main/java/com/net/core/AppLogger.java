/*
 * Debug logger bound to a tag. withTag builds a new instance on every call, and the static log
 * uses the default tag.
 */
package com.net.core;

import android.util.Log;

/**
 * 带tag的格式化日志
 */
public class AppLogger {

    private static final String DEFAULT_TAG = "AppLogger";

    private final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger withTag(String tag) {
        return new AppLogger(tag);
    }

    public static void log(String format, Object... args) {
        withTag(DEFAULT_TAG).debug(format, args);
    }

    public void debug(String format, Object... args) {
        // Without arguments the text is logged as it is, so a lone "%" can't throw. With arguments
        // String.format applies, and a bad pattern throws IllegalFormatException.
        Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
