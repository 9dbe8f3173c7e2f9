/*
 * Event carrying the native ad whose click needs a download guide, so a receiver can read that
 * ad's app details.
 */
package com.obraren.sceneadsdk.ad.reward_download.data;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;

/**
 * 点击了需下载引导的广告
 */
public class DownloadGuideEvent {

    private final NativeAd<?> nativeAd;

    public DownloadGuideEvent(NativeAd<?> nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd<?> getNativeAd() {
        return nativeAd;
    }
}
