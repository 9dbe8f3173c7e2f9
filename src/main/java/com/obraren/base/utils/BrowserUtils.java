/*
 * Opens a URL in whatever app handles ACTION_VIEW for it and reports whether an activity was
 * started.
 */
package com.obraren.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 用系统浏览器打开链接
 */
public class BrowserUtils {

    /**
     * @return 是否成功打开
     */
    public static boolean openUrl(Context context, String url) {
        // Null context or empty URL returns false without attempting anything.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a non-Activity context such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
