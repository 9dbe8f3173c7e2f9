/*
 * init returns at once; the context argument is not used.
 */
package com.net.core;

import android.content.Context;

/**
 * SDK数据库的初始化。LitePal已在SceneAdSdk.init中初始化，本应用中SDK没有需要预先建立的表。
 */
public class DatabaseInitializer {

    public static void init(Context context) {
    }
}
