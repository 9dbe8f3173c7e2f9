/*
 * Package and notification helpers. Version lookups go through one PackageManager query that
 * yields 0 or an empty string when the package isn't installed. launchApp opens another app's
 * launcher activity. showNotification posts an auto-cancelling notice on the package_download
 * channel, creating the channel first on Android O and later.
 */
package com.obraren.base.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.net.core.AppUtils;
import com.net.core.ProcessUtils;

/**
 * 应用包信息、进程名、打开应用与通知栏提示
 */
public class PackageUtils {

    /**
     * Shared by every showNotification call; created on demand on Android O and later.
     */
    private static final String CHANNEL_ID = "package_download";

    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    /**
     * A package that isn't installed yields null instead of an exception.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // 0 when the package isn't installed.
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Empty string when the package isn't installed.
        return info != null ? info.versionName : "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }

    /**
     * @return 找到应用并已打开时为true
     */
    public static boolean launchApp(Context context, String packageName) {
        // Checks installation first; then a package without a launcher activity still returns
        // false.
        if (!isAppInstalled(context, packageName)) {
            return false;
        }
        // NEW_TASK below is needed when context isn't an Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void showNotification(int icon, Context context, String title, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again doesn't add a second one, so this runs on every
            // call.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        // The id comes from the title, so a new notice with the same title replaces the old one; a
        // null title always uses id 0.
        nm.notify(title != null ? title.hashCode() : 0, builder.build());
    }
}
