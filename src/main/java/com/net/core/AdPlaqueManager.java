/*
 * Eager singleton holding two volatile values that other threads write: a background flag that
 * callers set, and the plaque config JSON fetched from the config service.
 */
package com.net.core;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONObject;

/**
 * 插屏广告：记录应用是否在后台，加载插屏配置
 */
public class AdPlaqueManager {

    private static final AdPlaqueManager INSTANCE = new AdPlaqueManager();

    private volatile boolean background;
    private volatile JSONObject config;

    public static AdPlaqueManager getInstance() {
        return INSTANCE;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public void loadConfig() {
        // Without an SDK application the request is skipped and config keeps its current value.
        if (SceneAdSdk.getApplication() == null) {
            return;
        }
        // Each successful answer replaces the whole config. A failure only logs and leaves the
        // previous config, which is null before the first success.
        new SdkApi(SceneAdSdk.getApplication(), SdkApi.CONFIG_SERVICE).post("/api/ad/plaque/config", null,
                response -> config = response,
                error -> LogUtils.loge("AdPlaqueManager", "loadConfig : " + error.getMessage()));
    }
}
