/*
 * One boolean flag in its own preference file: markAppOpened sets it to true, isAppOpened reads it
 * with false as default, and nothing here clears it.
 */
package com.net.core;

import android.content.Context;

/**
 * 引导打开安装的应用领金币：是否已点击领取并打开过应用
 */
public class GuideAdInstalledAppRewardPrefs {

    private static final String NAME = "scene_sdk_guide_installed_app_reward";

    private static final String KEY_APP_OPENED = "key_app_opened";

    public static void markAppOpened(Context context) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // isAppOpened sees true immediately.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_APP_OPENED, true).apply();
    }

    public static boolean isAppOpened(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY_APP_OPENED, false);
    }
}
