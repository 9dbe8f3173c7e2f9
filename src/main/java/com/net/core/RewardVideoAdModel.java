/*
 * Wraps a reward video ad and derives its metadata and title from a display model built from the
 * inherited sourceAd.
 */
package com.net.core;

import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.to.tosdk.sg_ad.AdModelUtils;

public class RewardVideoAdModel extends BaseRewardAd {

    private AdMetaInfo metaInfo;

    public RewardVideoAdModel(RewardVideo ad, AdConfig adConfig) {
        super(ad,adConfig);
        AdDisplayModel displayModel =  AdModelUtils.toDisplayModel(sourceAd);
        // When the conversion yields null, metaInfo stays null and getTitle falls back to
        // "unknown".
        if (displayModel != null) {
            metaInfo = new AdMetaInfo(displayModel);
        }
    }

    @Override
    public AdMetaInfo getMetaInfo() {
        return metaInfo;
    }

    @Override
    public String getTitle() {
        return (getMetaInfo() == null ? "unknown" : getMetaInfo().title);
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }
}
