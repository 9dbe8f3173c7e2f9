/*
 * Runs the main-process startup work: registers the two install receivers, then refreshes the
 * stored account logout state without a callback.
 */
package com.net.core;

import android.app.Application;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 主进程启动时的后台工作：注册应用安装广播和激励安装广播，刷新本地记录的账号注销状态
 */
public class StartupHelper {

    public static void start(Application application) {
        SceneAdSdk.registerInstallReceiver();
        SceneAdSdk.registerRewardAppInstallReceiver();
        AccountManager.getInstance(application).checkLogout(null);
    }
}
