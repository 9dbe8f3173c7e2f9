/*
 * Keeps string debug settings in one private SharedPreferences file through a single lazily built
 * instance; each put is saved at once with apply. A key that was never saved reads back as null.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 调试配置的存储（如临时渠道号），写入即保存
 */
public class PreferenceUtils {

    private static final String NAME = "business_preference";

    private static PreferenceUtils sInstance;

    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so threads racing on the first call still share one instance; AppContext must
     * already supply a context by then.
     */
    public static synchronized PreferenceUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PreferenceUtils(AppContext.getContext());
        }
        return sInstance;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
