/*
 * Callback of HdAdManager.loadAd, called only for data that has an image.
 */
package com.net.core;

import com.obraren.sceneadsdk.hudong_ad.data.HdAdData;

public interface HdAdLoadListener {

    void onLoaded(HdAdData data);
}
