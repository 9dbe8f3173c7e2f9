/*
 * AdLoader subclass whose createAd wraps each direct ad plan in a RewardVideoAd.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

/**
 * 直客广告计划生成激励视频广告
 */
public class NativeAdLoader extends AdLoader {

    public NativeAdLoader(Context context) {
        super(context);
    }

    @Override
    protected Object createAd(AdPlanDto adPlanDto) {
        return new RewardVideoAd(adPlanDto);
    }
}
