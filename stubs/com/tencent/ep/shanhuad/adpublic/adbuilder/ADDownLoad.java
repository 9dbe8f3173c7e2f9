/*
 * Stand-in for the Tencent Shanhu ad SDK's download helper: binding an ad to its views makes the
 * custom view clickable; no download is made.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class ADDownLoad {
    public void registerViewForInteraction(AdMetaInfo adMetaInfo, NativeAdContainer container, ViewGroup customView) {
        if (customView != null) {
            customView.setClickable(true);
        }
    }
}
