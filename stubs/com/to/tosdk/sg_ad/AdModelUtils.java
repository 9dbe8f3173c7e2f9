/*
 * Stand-in for the TO ad SDK's model helper: the display model of a Shanhu reward video.
 */
package com.to.tosdk.sg_ad;

import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.qqpim.discovery.AdDisplayModel;

public class AdModelUtils {
    public static AdDisplayModel toDisplayModel(RewardVideo rewardVideo) {
        return rewardVideo != null ? rewardVideo.getDisplayModel() : null;
    }
}
