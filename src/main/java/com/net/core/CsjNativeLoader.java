/*
 * Loads one native ad through the mediation SDK and exposes it through the shared NativeAd type.
 * loadAfterInit waits through loadWhenConfigReady and then requests ads; on success the first ad
 * is wrapped in CsjNativeAd and stored in nativeAdData, while a failure or an empty result calls
 * loadNext and records a failure stat. doShow renders the ad and, for splashes, closes it on a
 * timer.
 */
package com.net.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.Collections;
import java.util.List;

/**
 * 穿山甲聚合自渲染（信息流、横幅、开屏）广告加载
 */
public class CsjNativeLoader extends BaseCsjMediationLoader {

    public CsjNativeLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(activity, adSource, configItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // The slot comes from the inherited buildAdSlot, fed with the video options from
        // createVideoOption.
        loadWhenConfigReady(() -> new TTUnifiedNativeAd(application, positionId).loadAd(buildAdSlot(createVideoOption()),
                new TTNativeAdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<TTNativeAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            // A null or empty list is handled like onAdLoadedFail: loadNext, then
                            // a failure stat with "no ad" as the reason.
                            loadNext();
                            loadFailStat("no ad");
                            return;
                        }
                        // Only the first ad is used; any further ads in the list are dropped.
                        TTNativeAd ad = ads.get(0);
                        // The network platform and rit ids and nativeAdData are all set before the
                        // listener is told the ad loaded.
                        setAdNetworkInfo(ad.getAdNetworkPlatformId(), ad.getAdNetworkRitId());
                        nativeAdData = new CsjNativeAd(ad, adListener);
                        LogUtils.logi(AD_LOG_TAG, "CsjNativeLoader onAdLoaded");
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdLoadedFail(AdError adError) {
                        loadNext();
                        // The reason is code and message joined by a dash, e.g. code 7 with
                        // message "x" gives "7-x".
                        loadFailStat(adError.code + "-" + adError.message);
                    }
                }));
    }

    @Override
    protected void doShow() {
        showNativeBanner(false);
        // A splash closes itself when its countdown (the position's screenAdCountDown, in seconds) ends.
        if (getAdType() == AdTypeConstants.TYPE_SPLASH && getMaxCountDownTime() > 0) {
            // The delay is the countdown in seconds times 1000 as a long, so 5 closes after 5000
            // ms; adListener is checked when the timer fires, not when it is posted.
            ThreadUtils.postDelayed(() -> {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }, getMaxCountDownTime() * 1000L);
        }
    }

    /**
     * 聚合SDK的自渲染广告数据
     */
    static class CsjNativeAd extends NativeAd<TTNativeAd> {

        /**
         * Maps the mediation ad's fields onto NativeAd getters; sourceAd and adListener live in
         * the NativeAd base.
         */
        CsjNativeAd(TTNativeAd sourceAd, IAdListener adListener) {
            super(sourceAd, adListener);
        }

        @Override
        public String getTitle() {
            return sourceAd.getTitle();
        }

        @Override
        public String getDescription() {
            return sourceAd.getDescription();
        }

        @Override
        public String getBtnText() {
            // The button text is the ad's action text, and isIsApp below reports whether the ad is
            // an app download.
            return sourceAd.getActionText();
        }

        @Override
        public String getIconUrl() {
            return sourceAd.getIconUrl();
        }

        @Override
        public List<String> getImageUrlList() {
            return sourceAd.getImageList();
        }

        @Override
        public boolean isIsApp() {
            return sourceAd.isAppDownload();
        }

        @Override
        public String getPackageName() {
            return sourceAd.getPackageName();
        }

        @Override
        public void registerView(ViewGroup container, View clickView) {
            // Only clickView is registered as clickable, as a one-element list; clicks and
            // impressions are forwarded to adListener when it is set.
            sourceAd.registerView(container, Collections.singletonList(clickView), new TTNativeAdListener() {
                @Override
                public void onAdClick() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }
            });
        }
    }
}
