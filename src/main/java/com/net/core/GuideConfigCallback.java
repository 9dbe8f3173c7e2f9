/*
 * Result callback for loading the ad guide config: an error message or the parsed bean.
 */
package com.net.core;

import com.obraren.sceneadsdk.guideClickFullAd.data.AdGuideBean;

public interface GuideConfigCallback {

    void onFail(String errMsg);

    void onSuccess(AdGuideBean data);
}
