/*
 * Sends one "guide_installed_app_reward" event with app name and action through
 * StatisticsReporter, using the SDK's application as context.
 */
package com.net.core;

import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.json.JSONObject;

/**
 * 引导打开安装的应用领金币的统计
 */
public class GuideAdInstalledAppRewardStatistics {

    /**
     * @param appName 应用
     * @param action  动作（列表展示、打开应用）
     */
    public static void trackEvent(String appName, String action) {
        // Any exception, from JSON or from the reporter, is caught and printed, so tracking never
        // throws into the caller.
        try {
            JSONObject params = new JSONObject();
            params.put("app_name", appName);
            params.put("action", action);
            StatisticsReporter.getInstance(SceneAdSdk.getApplication()).trackJson("guide_installed_app_reward", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
