package com.net.core;

import android.app.PendingIntent;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送通知栏服务（/push/provider/PushProviderService）
 */
public interface IPushProviderService extends IProvider {

    /**
     * @param contentIntent 点击通知时发送的PendingIntent
     * @param style         通知样式，1为大文本
     */
    void showNotification(Context context, int notifyId, PendingIntent contentIntent, String title, String content,
                          String icon, String image, int style, String label, String extra);
}
