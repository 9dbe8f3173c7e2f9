/*
 * Static helpers about other packages. They ask PackageManager whether a package exists and for
 * its label and icon, launch it through PackageUtils, and hand an APK file to the system
 * installer. Lookups of unknown packages return false, null or 0 instead of throwing.
 */
package com.net.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.obraren.base.utils.PackageUtils;
import com.obraren.business.utils.FileUtils;

import java.io.File;

/**
 * 其他应用（按包名）的信息、安装与打开
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Flags 0 fetch no extra data; only whether the lookup succeeds matters. On Android 11
            // and later, packages not visible to this app also throw NameNotFoundException and so
            // read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike isAppInstalled, a null context or null name is not checked here, so callers must pass
     * real values.
     */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 应用图标的资源id（通知栏小图标用）
     */
    public static int getAppIconRes(Context context, String packageName) {
        try {
            // Resource ids are never 0, so 0 means no icon; callers must check for it before use.
            return context.getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void openApp(Context context, String packageName) {
        PackageUtils.launchApp(context, packageName);
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileUtils.addUriPermissionFlags(intent, false);
        intent.setDataAndType(FileUtils.getUriForFile(context, apkFile), "application/vnd.android.package-archive");
        // Not wrapped in try: with no installer activity the ActivityNotFoundException reaches the
        // caller.
        context.startActivity(intent);
    }
}
