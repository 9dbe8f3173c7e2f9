/*
 * Keeps the app running as a foreground service with a persistent notification. onStartCommand
 * reads title, text and importance from the start intent, fills in defaults, and promotes the
 * service with a fixed notification id. Because the id never changes, each new start replaces the
 * shown notification. buildNotification creates the channel on Android O and later and sets a tap
 * action that opens the app's launcher activity.
 */
package com.net.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 常驻通知栏服务：以前台服务展示标题（noti_title）和内容（noti_text），点击打开应用
 */
public class NotifyResidentService extends Service {

    private static final String CHANNEL_ID = "resident_notification";
    /**
     * Fixed id so repeated starts update one notification instead of stacking new ones.
     */
    private static final int NOTIFICATION_ID = 10086;

    /**
     * Can run many times per service; each call rebuilds the notification from that call's extras.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CharSequence title = null;
        String text = null;
        // Low importance is used when the intent is null or has no noti_importance extra.
        int importance = NotificationManager.IMPORTANCE_LOW;
        // START_STICKY restarts may deliver a null intent, so every extra is optional.
        if (intent != null) {
            title = intent.getCharSequenceExtra("noti_title");
            text = intent.getStringExtra("noti_text");
            importance = intent.getIntExtra("noti_importance", importance);
        }
        // Without noti_title the app label is shown, e.g. the name under the launcher icon.
        if (title == null) {
            title = getApplicationInfo().loadLabel(getPackageManager());
        }
        // If startForeground throws, the error is only printed and the service keeps running
        // without a notification.
        try {
            startForeground(NOTIFICATION_ID, buildNotification(this, title, text, importance));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    /**
     * The title doubles as the channel's name, which users see in the app's notification settings.
     */
    private static Notification buildNotification(Context context, CharSequence title, String text, int importance) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 0（IMPORTANCE_NONE）的渠道不展示，至少用IMPORTANCE_MIN
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title,
                    Math.max(importance, NotificationManager.IMPORTANCE_MIN));
            // Re-creating a channel with the same id keeps a single channel.
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Null when the app has no launcher activity; the notification then does nothing on tap.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android; UPDATE_CURRENT
            // refreshes the extras of an existing one.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Ongoing means the user can't swipe it away; text may be null, leaving only the title.
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
