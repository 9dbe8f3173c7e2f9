package com.obraren.sceneadsdk.core;

import android.app.Application;

/**
 * 快手回传SDK的配置：项目key即回传的appId，应用名取自本应用
 */
public class KuaiShouCallbackInfo {

    private final String appId;
    private final long appPriority;

    public KuaiShouCallbackInfo(String projectKey, long appPriority) {
        this.appId = projectKey;
        this.appPriority = appPriority;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        Application application = SceneAdSdk.getApplication();
        if (application == null) {
            return null;
        }
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }
}
