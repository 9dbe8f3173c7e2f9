/*
 * Toggles only the light-status-bar bit of the decor view's system UI flags and leaves every other
 * bit as it was read, so the status bar icons turn dark or light.
 */
package com.net.core;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏文字颜色
 */
public class StatusBarUtils {

    /**
     * 浅色状态栏背景：状态栏文字和图标为深色
     */
    public static void setStatusBarLight(Activity activity) {
        setLightFlag(activity, true);
    }

    /**
     * 深色状态栏背景：状态栏文字和图标为白色
     */
    public static void setStatusBarDark(Activity activity) {
        setLightFlag(activity, false);
    }

    private static void setLightFlag(Activity activity, boolean light) {
        // A null activity or window is ignored silently.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing with & ~ leaves every other flag untouched.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
