/*
 * Abstract base that keeps the wrapped RewardVideo and its AdConfig in final fields for
 * subclasses, which must supply the ad's meta info, its title and whether it is a video.
 */
package com.net.core;

import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

/**
 * 山湖激励视频广告的包装
 */
public abstract class BaseRewardAd {

    protected final RewardVideo sourceAd;
    protected final AdConfig adConfig;

    protected BaseRewardAd(RewardVideo sourceAd, AdConfig adConfig) {
        this.sourceAd = sourceAd;
        this.adConfig = adConfig;
    }

    public abstract AdMetaInfo getMetaInfo();

    public abstract String getTitle();

    public abstract boolean isVideoAd();
}
