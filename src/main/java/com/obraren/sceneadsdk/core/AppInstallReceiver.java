package com.obraren.sceneadsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.net.core.AppInstallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用安装广播：把安装的包名以事件（状态1=已安装）发给订阅者
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String packageName = intent.getData().getSchemeSpecificPart();
            EventBus.getDefault().post(new AppInstallEvent(AppInstallEvent.STATUS_INSTALLED, packageName));
        }
    }
}
