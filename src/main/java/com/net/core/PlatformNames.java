/*
 * Maps an ad platform id to a source name: TTAdsSdk.PLATFORM_ID yields "CSJ", and every other id
 * yields null.
 */
package com.net.core;

import com.bytedance.msdk.api.TTAdsSdk;

/**
 * 聚合SDK的平台id对应的广告源名称，未知时为null
 */
class PlatformNames {

    static String fromPlatformId(int platformId) {
        if (platformId == TTAdsSdk.PLATFORM_ID) {
            return "CSJ";
        }
        return null;
    }
}
