/*
 * Stand-in for the ByteDance AppLog (attribution) SDK: init only keeps its settings; nothing is
 * sent anywhere.
 */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
