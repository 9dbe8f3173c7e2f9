// Stand-in for the KeepLive library (com.fanjun.keeplive, a vendor fork), written from its callers.
// Nothing keeps the process alive here: startWork reports the service as working and, when showing
// is enabled (e), posts the foreground notification; a tap on it reaches the notification's
// click listener through NotificationClickReceiver.
package com.fanjun.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;
import com.fanjun.keeplive.receiver.NotificationClickReceiver;

public final class KeepLive {

    public static final int NOTIFICATION_ID = 13691;
    private static final String CHANNEL_ID = "keep_live";

    public enum RunMode {
        ROGUE
    }

    /** Whether the foreground notification is shown. */
    public static boolean e = true;
    /** Whether keep-alive is switched on. */
    private static boolean keepLiveOn;
    /** Whether the one-pixel activity is used. */
    private static boolean onePixelActivity;

    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;

    /** Switches the one-pixel activity on or off. */
    public static void a(boolean enable) {
        onePixelActivity = enable;
    }

    /** Switches keep-alive on or off. */
    public static void b(boolean enable) {
        keepLiveOn = enable;
    }

    /**
     * The run mode is ignored and no service is started; the library starts its keep-alive
     * services, and the notification belongs to its foreground service.
     */
    public static void startWork(Application application, RunMode runMode, ForegroundNotification notification, KeepLiveService service) {
        foregroundNotification = notification;
        keepLiveService = service;
        if (e && notification != null) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, notification.getTitle(), NotificationManager.IMPORTANCE_LOW));
            }
            Intent click = new Intent(application, NotificationClickReceiver.class);
            click.setAction(NotificationClickReceiver.CLICK_NOTIFICATION);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(application, NOTIFICATION_ID, click,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(application, CHANNEL_ID) : new Notification.Builder(application);
            builder.setContentTitle(notification.getTitle())
                    .setContentText(notification.getDescription())
                    .setSmallIcon(notification.getIconRes() != 0 ? notification.getIconRes() : android.R.drawable.sym_def_app_icon)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent);
            if (notification.getContentView() != null) {
                builder.setCustomContentView(notification.getContentView());
            }
            manager.notify(NOTIFICATION_ID, builder.build());
        }
        if (service != null) {
            service.onWorking();
        }
    }
}
