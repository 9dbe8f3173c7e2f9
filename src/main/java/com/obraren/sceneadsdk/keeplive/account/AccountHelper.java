/*
 * Saves the keep-alive account name under one key in the "scenesdkother" preference store, which
 * is opened from the application context on first use; addAccount calls init itself, and a null
 * name is stored as an empty string.
 */
package com.obraren.sceneadsdk.keeplive.account;

import android.content.Context;

import com.obraren.sceneadsdk.util.PreferenceStore;

/**
 * 保活用的账户：记录以应用名添加的账户
 */
public class AccountHelper {

    private static final String KEY_ACCOUNT_NAME = "key_keeplive_account_name";

    private static PreferenceStore prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = new PreferenceStore(context.getApplicationContext(), "scenesdkother");
        }
    }

    public static void addAccount(String accountName, Context context) {
        init(context);
        prefs.putString(KEY_ACCOUNT_NAME, accountName == null ? "" : accountName);
    }
}
