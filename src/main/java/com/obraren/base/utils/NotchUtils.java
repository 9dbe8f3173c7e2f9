/*
 * Handles display cutouts on Android P and later: lets window content extend into the cutout on
 * short edges, and reads the top inset. Earlier versions are left alone and report 0.
 */
package com.obraren.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏
 */
public class NotchUtils {

    /**
     * 允许全屏页面的内容延伸到刘海区域
     */
    public static void adaptToNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // SHORT_EDGES lets content draw into the cutout on the short edges in both
            // orientations.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 刘海高度(px)，没有刘海时为0
     */
    public static int getNotchHeight(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // Root insets are null until the decor view is attached, so an early call returns 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        // The safe top inset is the cutout height in pixels; 0 when the display has no cutout.
        return cutout != null ? cutout.getSafeInsetTop() : 0;
    }
}
