/*
 * Eager singleton that holds the ad cache limit in minutes; the setter stores any int exactly as
 * given, with no range check.
 */
package com.net.core;

/**
 * 广告缓存的最长保留时间（分钟）
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    /**
     * 默认30分钟
     */
    private int maxCacheMinute = 30;

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCacheMinute(int maxCacheMinute) {
        this.maxCacheMinute = maxCacheMinute;
    }
}
