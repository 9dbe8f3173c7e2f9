/*
 * Static holder for an application, a key and a debug flag, set through init and setDebug and
 * shared across the process.
 */
package com.net.core;

import android.app.Application;

/**
 * 穿山甲Uroi数据回传的配置：key与调试开关
 */
public class UroiManager {

    private static Application sApplication;
    private static String sKey;
    private static boolean sDebug;

    public static void init(Application application, String key) {
        sApplication = application;
        sKey = key;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
