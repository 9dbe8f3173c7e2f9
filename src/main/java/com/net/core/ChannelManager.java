/*
 * Singleton that posts a new activity channel to the backend, fire-and-forget: no success
 * handling, and failures are only logged.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活渠道：更新后上报给后台
 */
public class ChannelManager {

    private static volatile ChannelManager instance;

    private final Context context;

    private ChannelManager(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static ChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager(context);
                }
            }
        }
        return instance;
    }

    public void setChannel(String channel) {
        JSONObject json = new JSONObject();
        try {
            // With a null channel, put removes the key, so the request body is an empty object.
            json.put("activityChannel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SdkApi(context, SdkApi.CORE_SERVICE).post("/api/user/activityChannel", json, null,
                error -> LogUtils.loge("ChannelManager", "setChannel : " + error.getMessage()));
    }
}
