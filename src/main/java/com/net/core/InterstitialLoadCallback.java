/*
 * Passes interstitial load results to CsjInterstitialLoader. Success reports the ad as loaded;
 * failure moves on to the next source and records the error as "code-message".
 */
package com.net.core;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

/**
 * 插屏加载结果交给加载器：成功时通知已加载，失败时转下一个广告源
 */
class InterstitialLoadCallback implements TTInterstitialAdLoadCallback {

    private final CsjInterstitialLoader loader;

    InterstitialLoadCallback(CsjInterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onInterstitialLoad() {
        loader.notifyAdLoaded();
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        loader.loadNext();
        loader.loadFailStat(adError.code + "-" + adError.message);
    }
}
