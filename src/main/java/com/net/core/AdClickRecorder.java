/*
 * Counts ad clicks per calendar day in a private preferences file. The stored day key decides
 * whether the count carries on or restarts, and every click also records the current wall-clock
 * time.
 */
package com.net.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录当天的广告点击次数和最后点击时间
 */
public class AdClickRecorder {

    private static final String PREFS = "scenesdk_ad_click";
    private static final String KEY_DAY = "day";
    private static final String KEY_COUNT = "count";
    private static final String KEY_LAST = "last_click_time";

    public static void recordClick(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key uses the device's default time zone, so the count restarts at local midnight.
        // Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // If the stored day differs or none is stored, counting restarts from 0, so the first
        // click of a day stores 1.
        int count = today.equals(sp.getString(KEY_DAY, null)) ? sp.getInt(KEY_COUNT, 0) : 0;
        // apply writes in the background. All three values go in one edit, so they are saved
        // together.
        sp.edit().putString(KEY_DAY, today).putInt(KEY_COUNT, count + 1)
                .putLong(KEY_LAST, System.currentTimeMillis()).apply();
    }
}
