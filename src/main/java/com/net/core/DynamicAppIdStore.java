/*
 * Keeps a dynamic appId JSON string in the SDK's own "scenesdkother" preference store.
 * saveDynamicId logs the string and writes it under one key, and getDynamicId reads the same key
 * back.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.util.PreferenceStore;

/**
 * Description : 动态appId持久化
 */

public class DynamicAppIdStore {
    private static DynamicAppIdStore instance;

    /**
     * sdk内部sp
     */
    private PreferenceStore prefs;
    /**
     * RSA私钥
     */
    public static final String ENCRYPTED_BLOB = "YOUR_RSA_PRIVATE_KEY";


    private DynamicAppIdStore(Context context) {
        prefs = new PreferenceStore(context, "scenesdkother");
    }

    /**
     * The first context passed creates the store, and later contexts are ignored.
     */
    public static DynamicAppIdStore getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicAppIdStore(context);
        }
        return instance;
    }
    public void saveDynamicId(String jsonStr) {
        LogUtils.logi(null,"update dynamic appid " + jsonStr);
        prefs.putString("key_dynamic_id_json", jsonStr);
    }
    public String getDynamicId() {
        return prefs.getString("key_dynamic_id_json");
    }
}
