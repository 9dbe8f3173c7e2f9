package com.obraren.sceneadsdk.zhike_ad.view.reward_video;

import com.net.core.RewardAd2;

/**
 * 激励视频页的回调持有者：展示前放入，页面取用
 */
public class g {

    private static final g INSTANCE = new g();
    private RewardAd2.RewardAdListener listener;

    public static g b() {
        return INSTANCE;
    }

    public void a(RewardAd2.RewardAdListener listener) {
        this.listener = listener;
    }

    public RewardAd2.RewardAdListener getListener() {
        return listener;
    }
}
