/*
 * Records in private SharedPreferences, under the package name, when an app was opened from the
 * offerwall. A task counts as complete while such a record exists and the package is still
 * installed. The single instance holds the application context.
 */
package com.obraren.sceneadsdk.offerwallAd.provider.self;

import android.content.Context;
import android.content.SharedPreferences;

import com.net.core.AppUtils;

/**
 * 自有积分墙任务：从积分墙打开过且仍安装着的应用算完成
 */
public class SelfOfferwallChecker {

    /**
     * volatile so other threads never see a half-built instance through the unsynchronized first
     * check.
     */
    private static volatile SelfOfferwallChecker instance;

    private final Context context;

    private final SharedPreferences preferences;

    private SelfOfferwallChecker(Context context) {
        // The application context keeps the singleton from holding an activity.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("scene_sdk_self_offerwall", Context.MODE_PRIVATE);
    }

    public static SelfOfferwallChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (SelfOfferwallChecker.class) {
                if (instance == null) {
                    instance = new SelfOfferwallChecker(context);
                }
            }
        }
        return instance;
    }

    /**
     * 记录从积分墙打开了应用
     */
    public void markAppOpened(String packageName) {
        // Only whether the key exists is checked later; the timestamp is not read. apply writes to
        // disk in the background, but contains sees the new key at once.
        preferences.edit().putLong(packageName, System.currentTimeMillis()).apply();
    }

    public boolean isTaskCompleted(String packageName) {
        // Uninstalling turns this false, and reinstalling turns it true again, because the record
        // is never removed.
        return preferences.contains(packageName) && AppUtils.isAppInstalled(context, packageName);
    }
}
