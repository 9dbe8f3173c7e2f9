/*
 * Resolves the install channel string from three sources in turn and offers it raw or URL-encoded;
 * nothing is cached, so every call reads the preference and the manifest again.
 */
package com.net.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.obraren.business.utils.PreferenceUtils;

/**
 * The install channel. A channel set on the debug page ("temp_channel") wins; else the manifest's
 * CHANNEL meta-data; else AppConfig.CHANNEL_SOURCE.
 */
public class ChannelEncoder {

    public static String getChannel(Context context) {
        String channel = PreferenceUtils.getInstance().getString("temp_channel");
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // A null context skips the manifest lookup and goes straight to the default.
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                    // String.valueOf is used because a numeric meta-data value such as 100 is
                    // stored in the Bundle as an Integer; it comes back as "100".
                    return String.valueOf(info.metaData.get("CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // falls back to the default channel
            }
        }
        return AppConfig.CHANNEL_SOURCE;
    }

    /** The channel, encoded for a URL query. */
    public static String encode(Context context) {
        // Uri.encode percent-escapes reserved characters, so "a b" becomes "a%20b".
        return Uri.encode(getChannel(context));
    }
}
