/*
 * Yes/no queries that an ad implementation answers about its type and the events it supports.
 */
package com.net.core;

/**
 * 广告支持的能力
 */
public interface AdCapabilities {

    boolean isVideoAd();

    boolean isRewardAd();

    boolean supportsClick();

    boolean supportsExposure();
}
