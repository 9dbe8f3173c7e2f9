/*
 * Startup entry point that only forwards to ConfigController.requestConfig; each start call
 * triggers a new fetch that overwrites the stored config on success.
 */
package com.net.core;

import android.content.Context;

/**
 * 启动时同步SDK配置
 */
public class ConfigSyncManager {

    private static volatile ConfigSyncManager instance;

    private final Context context;

    private ConfigSyncManager(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static ConfigSyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigSyncManager.class) {
                if (instance == null) {
                    instance = new ConfigSyncManager(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        ConfigController.getInstance(context).requestConfig();
    }
}
