/*
 * Stand-in for the Tencent Shanhu ad SDK's reward video: holds the display model of its ad (no
 * video is served).
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.qqpim.discovery.AdDisplayModel;

public class RewardVideo {
    private final AdDisplayModel model;

    public RewardVideo(AdDisplayModel model) {
        this.model = model;
    }

    public AdDisplayModel getDisplayModel() {
        return model;
    }
}
