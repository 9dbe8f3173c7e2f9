package com.obraren.sceneadsdk.externalAd;

import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 外部广告的日志
 */
public class ExternalAdUtils {

    private static final String TAG = "ExternalAd";

    public static void log(String msg) {
        LogUtils.logd(TAG, msg);
    }
}
