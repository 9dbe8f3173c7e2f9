/*
 * Shows a push message as a status-bar notification. showNotification gets the system
 * NotificationManager and, on Android 8.0 and later, makes sure the channel exists. It then builds
 * a notification from the app icon, the title, the text and the caller's PendingIntent, and posts
 * it under notifyId, so a later post with the same id replaces it. init does nothing.
 */
package com.obraren.vipgift.push.provider;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.net.core.IPushProviderService;
import com.obraren.vipgift.R;

/**
 * 把推送消息显示为通知栏通知
 */
@Route(path = "/push/provider/PushProviderService")
public class PushProviderService implements IPushProviderService {

    /**
     * Every notification posted here uses this channel id, and the channel is created under it
     * before each post.
     */
    private static final String CHANNEL_ID = "push_message";

    @Override
    public void init(Context context) {
    }

    @Override
    public void showNotification(Context context, int notifyId, PendingIntent contentIntent, String title, String content,
                                 String icon, String image, int style, String label, String extra) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If there is no notification service, nothing is posted and the call returns quietly.
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26. Creating a channel id that already exists does not add
        // a second channel, so doing it on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.business_app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // A null or empty label leaves the sub-text unset instead of showing a blank line.
        if (!TextUtils.isEmpty(label)) {
            builder.setSubText(label);
        }
        // Only style 1 expands the content into a big-text layout; any other value keeps the
        // one-line text.
        if (style == 1) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }
        manager.notify(notifyId, builder.build());
    }
}
