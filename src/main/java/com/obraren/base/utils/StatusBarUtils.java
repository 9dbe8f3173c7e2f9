/*
 * Status bar icon tint and height, network state and a MIUI version check. Tint changes flip one
 * flag and keep the other system UI flags. getPhoneType reads a system property by reflection, and
 * any failure falls back to a plain answer instead of an exception.
 */
package com.obraren.base.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

/**
 * 状态栏、机型与网络状态
 */
public class StatusBarUtils {

    /**
     * Values returned by getPhoneType.
     */
    public static final int PHONE_TYPE_OTHER = 1;
    public static final int PHONE_TYPE_MIUI = 5;
    public static final int PHONE_TYPE_MIUI_V6 = 6;

    /**
     * 浅色状态栏（深色图标）
     */
    public static void setStatusBarLight(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // OR sets the light flag and keeps the other visibility flags.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 深色状态栏（浅色图标）
     */
    public static void setStatusBarDark(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // AND-NOT clears only the light flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name; 0 if it isn't found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as disconnected.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * 机型：MIUI V6及以上为6，更早的MIUI为5，其他为1
     */
    public static int getPhoneType() {
        // An unset or unreadable property comes back null or empty and means not MIUI.
        String miui = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(miui)) {
            return PHONE_TYPE_OTHER;
        }
        try {
            // Drops non-digits before parsing: "V12" gives 12, so 6; "V5" gives 5, so 5; no digits
            // or too many to fit an int fall back to 5.
            return Integer.parseInt(miui.replaceAll("\\D", "")) >= 6 ? PHONE_TYPE_MIUI_V6 : PHONE_TYPE_MIUI;
        } catch (NumberFormatException e) {
            return PHONE_TYPE_MIUI;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            // Reflection, since SystemProperties isn't in the public SDK; any failure returns
            // null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
