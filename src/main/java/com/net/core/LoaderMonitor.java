/*
 * Counts repeated loader loads in one process-wide counter and logs each one; the count is never
 * reset.
 */
package com.net.core;

import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 监控加载器的异常使用
 */
public class LoaderMonitor {

    private static final LoaderMonitor INSTANCE = new LoaderMonitor();
    private int repeatLoadCount;

    public static LoaderMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void onRepeatLoad() {
        repeatLoadCount++;
        LogUtils.logw("LoaderMonitor", "loader loaded more than once, count " + repeatLoadCount);
    }
}
