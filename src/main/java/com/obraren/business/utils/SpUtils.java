/*
 * Wraps one of two private SharedPreferences files, a default store and a web key-value store, and
 * every getInstance or getWebStore call builds a new wrapper. Reads go straight to the file. Puts
 * gather in one editor per wrapper and reach the file only when commit or apply is called on that
 * same wrapper. clearAll empties both files with blocking commits.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装：put系列写入后需commit()或apply()
 */
public class SpUtils {

    private static final String DEFAULT_NAME = "business_sp";

    private static final String WEB_STORE_NAME = "business_web_key_value";

    private final SharedPreferences preferences;

    /**
     * Created on the first write and then kept, so successive puts and the final commit or apply
     * share one batch. If the wrapper is dropped before either call, the batch is never saved.
     */
    private SharedPreferences.Editor editor;

    private SpUtils(Context context, String name) {
        // The application context is used so the wrapper keeps no reference to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context, DEFAULT_NAME);
    }

    /**
     * 网页的键值存储
     */
    public static SpUtils getWebStore(Context context) {
        return new SpUtils(context, WEB_STORE_NAME);
    }

    public static void clearAll(Context context) {
        getInstance(context).preferences.edit().clear().commit();
        getWebStore(context).preferences.edit().clear().commit();
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    /**
     * 立即移除
     */
    public void remove(String key) {
        // This applies the shared editor, so any puts still pending on this wrapper are saved
        // together with the removal.
        editor().remove(key).apply();
    }

    public boolean commit() {
        // Blocks until the batch is written and returns false if the write failed, unlike apply.
        return editor().commit();
    }

    public void apply() {
        editor().apply();
    }
}
