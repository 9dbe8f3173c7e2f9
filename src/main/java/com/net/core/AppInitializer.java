/*
 * Passes the application to the blankj Utils so its context-dependent helpers work; this must run
 * before any of them is used.
 */
package com.net.core;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * SDK自身的基础初始化（在{@link com.obraren.sceneadsdk.core.SceneAdSdk#init}最先执行）：
 * 初始化SDK使用的工具库（ActivityUtils、AppUtils等依赖它）
 */
public class AppInitializer {

    public static void init(Application application) {
        Utils.init(application);
    }
}
