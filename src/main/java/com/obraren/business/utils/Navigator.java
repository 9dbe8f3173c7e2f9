/*
 * Parses the link into a Uri and lets ARouter find and start the page routed for it, starting from
 * the given activity.
 */
package com.obraren.business.utils;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an app link (vipgift://host/path?extras) through the router.
 */
public class Navigator {

    public static void open(String url, Activity activity) {
        ARouter.getInstance().build(Uri.parse(url)).navigation(activity);
    }
}
