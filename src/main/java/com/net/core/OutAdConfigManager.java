/*
 * Singleton that POSTs to /api/outAd/config on SdkApi's CONFIG_SERVICE. It stores the latest
 * response in config before passing it to the callback. A failure leaves any earlier config in
 * place and reports only the error message.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.net.ResultDispatcher;

import org.json.JSONObject;

/**
 * 外层推广（应用外广告）配置：refresh从后台重新拉取
 */
public class OutAdConfigManager {

    private static volatile OutAdConfigManager instance;

    private final Context context;
    /**
     * volatile, so a value stored by refresh's response callback is visible to other threads that
     * read it.
     */
    private volatile JSONObject config;

    private OutAdConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static OutAdConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OutAdConfigManager.class) {
                if (instance == null) {
                    instance = new OutAdConfigManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param callback 可为null
     */
    public void refresh(final ResultCallback<JSONObject> callback) {
        new SdkApi(context, SdkApi.CONFIG_SERVICE).post("/api/outAd/config", null, response -> {
            config = response;
            ResultDispatcher.dispatchSuccess(callback, response);
        }, error -> ResultDispatcher.dispatchFailure(callback, error.getMessage()));
    }
}
