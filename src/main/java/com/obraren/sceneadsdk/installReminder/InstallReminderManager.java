package com.obraren.sceneadsdk.installReminder;

import com.obraren.sceneadsdk.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录点击下载类广告后待安装的应用
 */
public class InstallReminderManager {

    private static final String TAG = "InstallReminder";
    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    private final List<InstallAppData> pending = new ArrayList<>();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void scan(InstallAppData data) {
        pending.add(data);
        LogUtils.logd(TAG, "scan " + data.getAdSource() + " " + data.getAdResourceId());
    }
}
