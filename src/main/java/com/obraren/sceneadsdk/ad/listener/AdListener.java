/*
 * No-op base for IAdListener, so callers override only the callbacks they need, as
 * GeneralWinningDialog does with onAdLoaded.
 */
package com.obraren.sceneadsdk.ad.listener;

import com.obraren.sceneadsdk.core.IAdListener;

/**
 * 空实现的广告回调，按需重写
 */
public abstract class AdListener implements IAdListener {

    /**
     * Empty by default: a listener that keeps this version does nothing when an ad is ready, so
     * whoever wants the ad shown must override it.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onStimulateSuccess() {
    }
}
