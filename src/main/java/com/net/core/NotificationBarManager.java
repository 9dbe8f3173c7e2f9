/*
 * Lazily created singleton that shows a resident notification. It starts NotifyResidentService
 * with the title and content of the bean's nbar part as extras, then passes the content and button
 * text to the optional listener. It keeps only the application context, so it does not hold on to
 * any Activity passed to getInstance.
 */
package com.net.core;

import android.content.Context;
import android.content.Intent;

import com.net.core.notification.NotifyResidentService;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;

/**
 * 按后台配置（nbarObject）展示常驻通知栏
 */
public class NotificationBarManager {

    private static volatile NotificationBarManager instance;

    private final Context context;

    private NotificationBarManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationBarManager getInstance(Context context) {
        // Double-checked locking: the volatile field publishes a fully built instance, and the
        // second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (NotificationBarManager.class) {
                if (instance == null) {
                    instance = new NotificationBarManager(context);
                }
            }
        }
        return instance;
    }

    public void show(NotificationBean bean, KeepLiveManager.NotificationEventListener listener) {
        NotificationBean.NbarObject nbar = bean.getNbarObject();
        Intent intent = new Intent(context, NotifyResidentService.class);
        intent.putExtra("noti_title", nbar.getTitle());
        intent.putExtra("noti_text", nbar.getContent());
        context.startService(intent);
        if (listener != null) {
            listener.onNotificationShow(nbar.getContent(), nbar.getButton());
        }
    }
}
