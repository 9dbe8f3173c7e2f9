/*
 * Makes an activity's status bar transparent or tinted, with content laid out beneath it, and
 * sizes a placeholder view to the status bar height so content can sit below the bar.
 * setImmersiveStatusBar builds on setImmersive, then adds light-bar icons and sets the final
 * color.
 */
package com.obraren.sceneadsdk.util.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class ImmersiveHelper {

    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * 状态栏透明、内容延伸到状态栏下
     */
    public static void setImmersive(Activity activity) {
        Window window = activity.getWindow();
        // Without this flag the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The layout flags are ORed into the current flags so other system UI flags that are
        // already set stay on.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_FLAGS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 沉浸式状态栏并设置颜色
     *
     * @param lightBar      true时状态栏图标为深色
     * @param color         状态栏颜色
     * @param fallbackColor 系统不支持深色图标时的状态栏颜色
     */
    public static void setImmersiveStatusBar(Activity activity, boolean lightBar, int color, int fallbackColor) {
        setImmersive(activity);
        View decor = activity.getWindow().getDecorView();
        if (lightBar) {
            // Dark status bar icons exist only from API 23. On older systems the icons stay light,
            // so fallbackColor replaces color there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                color = fallbackColor;
            }
        }
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the platform dimension by name and returns 0 if it is not found.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * 把view（状态栏占位）的高度设为状态栏高度
     */
    public static void fitStatusBarHeight(Context context, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Nothing changes if the view has no layout params yet.
        if (lp != null) {
            lp.height = getStatusBarHeight(context.getResources());
            view.setLayoutParams(lp);
        }
    }
}
