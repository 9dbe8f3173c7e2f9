/*
 * Loads and shows an interstitial ad through a mediation SDK and forwards its click, show and
 * close events to the shared IAdListener. loadAfterInit creates the ad, attaches the listener, and
 * waits for loadWhenConfigReady before building an AdSlot sized from the screen width and adStyle.
 * doShow shows the ad when it is ready. Otherwise AdCheckHandler polls every 500 ms and, once the
 * ad is ready, calls notifyAdLoaded instead of showing it. destroy releases the ad and sets the
 * handler to null, so later doShow calls no longer poll.
 */
package com.net.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 穿山甲插屏广告类型加载
 */
public class CsjInterstitialLoader extends BaseCsjMediationLoader {

    /**
     * 穿山甲插屏广告
     */
    private TTInterstitialAd interstitialAd;

    /**
     * 插屏广告类型检查器
     */
    CsjInterstitialLoader.AdCheckHandler handler = new CsjInterstitialLoader.AdCheckHandler(this);

    /**
     * 广告类型 信息流或者模版
     */
    private int adStyleType;
    /**
     * 广告样式
     */
    private int adStyle;

    public CsjInterstitialLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(activity, adSource, configItem, adListener, adWorkerParams, positionId);
        // adStyleType is 1 when isUseModule is true and 2 otherwise. adStyle is kept so that
        // calcImageHeight can later choose the image height.
        adStyleType = configItem.isUseModule() ? 1 : 2;
        adStyle = configItem.getAdStyle();
    }

    @Override
    public void destroy() {
        super.destroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Pending check messages are removed before the handler is dropped, so a queued poll
        // cannot reach notifyAdLoaded after destroy.
        if (handler != null) {
            handler.cancelCheck();
            handler = null;
        }
    }

    @Override
    protected void doShow() {
        if (isAdReady()) {
            interstitialAd.showAd(activity);
        } else {
            LogUtils.loge(AD_LOG_TAG, "CsjMediationLoader4 mTTInterstitialAd is not ready");
            // 开启检测
            if (handler != null) {
                // Each poll that finds the ad still not ready posts the next one. Checking
                // therefore continues until the ad is ready, the loader is collected, or destroy
                // cancels it.
                handler.postDelayedCheck();
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        interstitialAd = new TTInterstitialAd(activity, positionId);
        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onAdLeftApplication() {
                LogUtils.logi(AD_LOG_TAG, "CsjMediationLoader4 onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                LogUtils.logi(AD_LOG_TAG, "CsjMediationLoader4 onAdOpened");
            }

            @Override
            public void onInterstitialAdClick() {
                LogUtils.logi(AD_LOG_TAG, "CsjMediationLoader4 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialClosed() {
                LogUtils.logi(AD_LOG_TAG, "CsjMediationLoader4 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialShow() {
                LogUtils.logi(AD_LOG_TAG, "CsjMediationLoader4 onAdShowed");
                setAdNetworkInfo(interstitialAd.getAdNetworkPlatformId(), interstitialAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }
        });

        loadWhenConfigReady(() -> {
            // The image takes 90% of the screen width, truncated to int; a 1080-pixel screen gives
            // 972.
            int widthPixels = (int) (SceneAdSdk.getApplication().getResources().getDisplayMetrics().widthPixels
                    * 0.9f);
            AdSlot adSlot = new AdSlot.Builder().setSupportDeepLink(true)
                    .setAdStyleType(adStyleType)
                    .setImageAdSize(widthPixels, calcImageHeight(widthPixels))
                    .build();
            // Inside the lambda, this refers to the enclosing loader, so the load callback
            // receives the loader instance itself.
            interstitialAd.loadAd(adSlot, new InterstitialLoadCallback(this));
        });
    }

    /**
     * 通知广告类型加载结果
     */
    void notifyAdLoaded() {
        LogUtils.logi(AD_LOG_TAG, "CsjMediationLoader4 onAdLoaded");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 广告类型是否准备就绪
     *
     * @return boolean
     */
    private boolean isAdReady() {
        // This is null until loadAfterInit has created the ad, so doShow and the poll both treat
        // that case as not ready.
        return interstitialAd != null && interstitialAd.isReady();
    }

    /**
     * 计算图片高度
     */
    private int calcImageHeight(int widthPixels) {
        // Each height is divided before it is multiplied, so any remainder is lost. For width 972:
        // style 52 gives 972, style 53 gives 972 / 2 * 3 = 1458, and style 54 gives 972 / 3 * 2 =
        // 648. Any other adStyle leaves 0.
        int heightPixels = 0;
        switch (adStyle) {
            case CsjInterstitialLoader.AdStyle.STYLE_SQUARE:
                heightPixels = widthPixels;
                break;
            case CsjInterstitialLoader.AdStyle.STYLE_LANDSCAPE:
                heightPixels = widthPixels / 2 * 3;
                break;
            case CsjInterstitialLoader.AdStyle.STYLE_PORTRAIT:
                heightPixels = widthPixels / 3 * 2;
                break;
            default:
                // 不做处理
        }
        return heightPixels;
    }

    /**
     * 广告风格
     */
    private interface AdStyle {
        /**
         * 方图
         */
        int STYLE_SQUARE = 52;

        /**
         * 宽高比 2:3
         */
        int STYLE_LANDSCAPE = 53;

        /**
         * 宽高比 3:2
         */
        int STYLE_PORTRAIT = 54;
    }

    /**
     * 广告类型检测器
     */
    static final class AdCheckHandler extends Handler {

        /**
         * The weak reference lets the loader be garbage collected while messages are still queued.
         * Once it is gone, handleMessage does nothing and polling stops.
         */
        private WeakReference<CsjInterstitialLoader> ownerRef;

        public static final int MSG_CHECK_AD = 1;
        public static final int CHECK_DELAY_MS = 500;

        /**
         * The no-argument Handler binds to the Looper of the constructing thread. Because the
         * handler is created in the loader's field initializer, the loader must be built on a
         * thread that has a Looper.
         */
        public AdCheckHandler(CsjInterstitialLoader loader) {
            this.ownerRef = new WeakReference<>(loader);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CsjInterstitialLoader loader = this.ownerRef.get();
            if (loader != null) {
                // When the ad is ready, this raises onAdLoaded again rather than calling showAd.
                if (loader.isAdReady()) {
                    // 表示广告已就绪，重新调用回调
                    loader.notifyAdLoaded();
                } else {
                    postDelayedCheck();
                }
            }
        }

        private void cancelCheck() {
            // Only MSG_CHECK_AD messages are removed, and they are the only messages this handler
            // posts.
            removeMessages(MSG_CHECK_AD);
        }

        final void startCheck() {
            sendEmptyMessage(MSG_CHECK_AD);
        }

        private void postDelayedCheck() {
            LogUtils.loge(null, "CsjMediationLoader4 mTTInterstitialAd delay check : " + CHECK_DELAY_MS + "ms");
            sendEmptyMessageDelayed(MSG_CHECK_AD, CHECK_DELAY_MS);
        }
    }
}
