/*
 * Wraps one private SharedPreferences file, chosen by name, with string and boolean getters and
 * setters, and commits every put as its own edit.
 */
package com.obraren.sceneadsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字区分的SharedPreferences，写入即保存
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as null here and as false in getBoolean.
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
