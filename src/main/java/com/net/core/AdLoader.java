/*
 * Base class for direct-sale ad loaders. loadAd asks AdPlanReporter for the ad source's plan. On
 * success it hands the plan to the subclass's createAd and passes both the ad and the plan to the
 * callback. On failure it forwards the message unchanged.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

/**
 * 直客广告加载器：按广告源请求广告计划，再由计划生成广告
 */
public abstract class AdLoader {

    protected final Context context;

    protected AdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The callback is raw because createAd returns Object, so the caller must expect whatever type
     * the subclass builds.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void loadAd(String adSource, final AdLoadCallback callback) {
        AdPlanReporter.getInstance(context).requestAdPlan(adSource, new ResultCallback<AdPlanDto>() {
            @Override
            public void onSuccess(AdPlanDto adPlanDto) {
                // createAd runs on the thread that delivers the plan result, and any exception it
                // throws is not caught here.
                callback.onSuccess(createAd(adPlanDto), adPlanDto);
            }

            @Override
            public void onFail(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * 由广告计划生成广告
     */
    protected abstract Object createAd(AdPlanDto adPlanDto);
}
