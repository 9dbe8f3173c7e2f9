/*
 * Reads the global context from AppContextHolder, checks whether WeChat is installed by its
 * package, and guides the user to the app's settings page after a permission is refused. The guide
 * needs a live Activity for its dialog; otherwise it falls back to a long toast.
 */
package com.obraren.business.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.net.core.AppContextHolder;
import com.net.core.AppUtils;

/**
 * 业务层取全局Context的入口，与AppContextHolder共用同一个Context
 */
public class AppContext {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static boolean isWeChatInstalled(Context context) {
        return AppUtils.isAppInstalled(context, WECHAT_PACKAGE);
    }

    /**
     * 权限被拒后的提示：弹框引导到应用设置页
     *
     * @param finishActivity 弹框关闭后是否结束该Activity
     */
    public static void showPermissionGuide(Context context, String message, final boolean finishActivity) {
        // A plain Context cannot host a dialog, and a finishing Activity's window is going away,
        // so both get a toast instead; a null context shows nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> {
                    // Both buttons dismiss the non-cancellable dialog, so this runs after either
                    // choice, including after settings has been opened.
                    if (finishActivity) {
                        activity.finish();
                    }
                })
                .show();
    }
}
