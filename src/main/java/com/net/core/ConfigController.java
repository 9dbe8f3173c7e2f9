/*
 * Fetches the SDK config from the backend and keeps the raw answer string in preferences;
 * getLocalConfig parses that stored copy, so reads need no network and show the last successful
 * fetch.
 */
package com.net.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.util.PreferenceStore;

/**
 * SDK全局配置：从后台拉取，保存在本地（scenesdkother / key_sdk_config）
 */
public class ConfigController {

    /**
     * Preference key holding the response JSON text exactly as received.
     */
    private static final String KEY_CONFIG = "key_sdk_config";

    private static volatile ConfigController instance;

    private final Context context;
    private final PreferenceStore prefs;

    private ConfigController(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = new PreferenceStore(this.context, "scenesdkother");
    }

    public static ConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigController.class) {
                if (instance == null) {
                    instance = new ConfigController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 拉取配置并保存到本地
     */
    public void requestConfig() {
        // Only success writes; a failed request is logged and the earlier stored config stays.
        new SdkApi(context, SdkApi.CONFIG_SERVICE).post("/api/sdk/config", null,
                response -> prefs.putString(KEY_CONFIG, response.toString()),
                error -> LogUtils.loge("ConfigController", "requestConfig : " + error.getMessage()));
    }

    /**
     * 本地保存的配置，没有时为null
     */
    public ConfigBean getLocalConfig() {
        // Parsed anew on every call, so each caller gets a fresh ConfigBean; nothing is held in
        // memory.
        String config = prefs.getString(KEY_CONFIG);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        return JSON.parseObject(config, ConfigBean.class);
    }
}
