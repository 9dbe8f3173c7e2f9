/*
 * Singleton that fetches the resident-notification config. It POSTs to /api/notification/config on
 * SdkApi's CONFIG_SERVICE with no body and parses the response with fastjson into a
 * NotificationBean. Success or the error message goes out through ResultDispatcher. Nothing is
 * cached, so every call makes a fresh request.
 */
package com.net.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.net.ResultDispatcher;

/**
 * 常驻通知栏的后台配置
 */
public class NotificationConfigController {

    private static volatile NotificationConfigController instance;

    private final Context context;

    private NotificationConfigController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore the argument.
     */
    public static NotificationConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationConfigController.class) {
                if (instance == null) {
                    instance = new NotificationConfigController(context);
                }
            }
        }
        return instance;
    }

    public void requestNotificationConfig(final ResultCallback<NotificationBean> callback) {
        new SdkApi(context, SdkApi.CONFIG_SERVICE).post("/api/notification/config", null,
                response -> ResultDispatcher.dispatchSuccess(callback, JSON.parseObject(response.toString(), NotificationBean.class)),
                error -> ResultDispatcher.dispatchFailure(callback, error.getMessage()));
    }
}
