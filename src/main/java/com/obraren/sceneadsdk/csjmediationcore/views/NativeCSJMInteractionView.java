package com.obraren.sceneadsdk.csjmediationcore.views;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.view.NativeInteractionView2;

/**
 * 穿山甲聚合的原生插屏视图
 */
public class NativeCSJMInteractionView extends NativeInteractionView2 {

    public NativeCSJMInteractionView(Activity activity, boolean isVerticalVideo, int adStyle, NativeAd<?> nativeAd, AdListener listener) {
        super(activity, adStyle, null, nativeAd, listener);
    }
}
