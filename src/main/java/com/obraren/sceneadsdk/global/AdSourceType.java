package com.obraren.sceneadsdk.global;

import com.net.core.AdTypeConstants;

/**
 * 统计用的广告形式，由广告位配置的广告类型决定
 */
public enum AdSourceType {
    SPLASH(AdTypeConstants.TYPE_SPLASH),
    INTERSTITIAL(AdTypeConstants.TYPE_INTERSTITIAL),
    BANNER(AdTypeConstants.TYPE_BANNER),
    NATIVE(AdTypeConstants.TYPE_NATIVE),
    REWARD_VIDEO(AdSourceType.TYPE_REWARD_VIDEO);

    /** 激励视频的广告类型 */
    public static final int TYPE_REWARD_VIDEO = 5;

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AdSourceType fromAdType(int adType) {
        for (AdSourceType value : values()) {
            if (value.type == adType) {
                return value;
            }
        }
        return null;
    }
}
