/*
 * Process-wide singleton handing one RewardAdListener to the reward video page: it is set before
 * the page starts, then read and cleared by the page; a second set before that overwrites the
 * first.
 */
package com.obraren.sceneadsdk.zhike_ad.view.reward_video;

import com.net.core.RewardAd;

/**
 * 激励视频页的回调持有者：展示前放入，页面取用
 */
public class RewardVideoListenerHolder {

    private static final RewardVideoListenerHolder INSTANCE = new RewardVideoListenerHolder();
    private RewardAd.RewardAdListener listener;

    public static RewardVideoListenerHolder getInstance() {
        return INSTANCE;
    }

    public void setListener(RewardAd.RewardAdListener listener) {
        this.listener = listener;
    }

    public RewardAd.RewardAdListener getListener() {
        return listener;
    }
}
