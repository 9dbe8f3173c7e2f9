/*
 * Loads a reward ad from a direct advertiser plan and adapts its events to the shared IAdListener.
 * loadAfterInit asks a fresh loader from AdPlanReporter for the ad. On failure it moves to the
 * next source and records the failure. On success it rewrites positionId to the plan id, stores
 * the ad, wires its click, show and close events, marks the load as succeeded and notifies the
 * listener. doShow does nothing until an ad has been stored.
 */
package com.net.core;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

/**
 * 直客广告源，激励信息类型
 *
 */
public class DirectRewardLoader extends com.obraren.sceneadsdk.ad.loader.AdLoader {

    /**
     * 具体广告任务
     */
    private RewardAd rewardAd;

    /**
     * 构造函数，获取到参数列表
     *
     * @param activity    上下文
     * @param adSource    广告源
     * @param configItem  配置信息
     * @param adListener  广告监听
     * @param adWorkerParams     广告参数
     * @param positionId  配置ID
     */
    public DirectRewardLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                              IAdListener adListener,
                              AdWorkerParams adWorkerParams, String positionId) {
        super(activity, adSource, configItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void doShow() {
        if (null != rewardAd) {
            // The ad is shown with the application rather than with the activity passed to the
            // constructor.
            rewardAd.show(application);
        }
    }

    @Override
    protected void loadAfterInit() {
        LogUtils.logd(AD_LOG_TAG, "直客广告 激励信息类型开始加载");
        getAdLoader().loadAd(positionId, new AdLoadCallback<RewardAd>() {
            @Override
            public void onError(String msg) {
                LogUtils.loge(AD_LOG_TAG, "直客广告 激励信息类型 加载失败： " + msg);
                // loadNext runs before loadFailStat, so the next source starts loading before this
                // failure is recorded.
                loadNext();
                loadFailStat(msg);
            }

            @Override
            public void onSuccess(RewardAd rewardAd, AdPlanDto adPlanDto) {
                LogUtils.logd(AD_LOG_TAG, "直客广告 激励信息类型 加载成功");
                // This runs before the listener is notified, so from here on the plan id is used
                // as the position id for statistics.
                configAdPlanId(adPlanDto);
                DirectRewardLoader.this.rewardAd = rewardAd;
                DirectRewardLoader.this.rewardAd.setListener(new RewardAd.RewardAdListener() {
                    @Override
                    public void onClick() {
                        // When adListener is null, events are dropped.
                        if(adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                    @Override
                    public void onShow() {
                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                    @Override
                    public void onClose() {
                        if(adListener != null) {
                            // No condition is checked here, so every close is also reported as a
                            // finished reward, with onRewardFinish always called before
                            // onAdClosed.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }
                });
                //加载成功
                DirectRewardLoader.this.loadSucceed = true;
                if (null != DirectRewardLoader.this.adListener) {
                    DirectRewardLoader.this.adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * 直客广告计划的加载器
     */
    private AdLoader getAdLoader() {
        // Each call builds a new loader from the instance obtained for the application.
        return AdPlanReporter.getInstance(application).newAdLoader();
    }

    /**
     * 以广告计划id作为本次广告的广告位id统计
     */
    private void configAdPlanId(AdPlanDto adPlanDto) {
        // A null plan keeps the configured positionId; a plan with id 123 makes positionId the
        // string "123".
        if (adPlanDto != null) {
            positionId = String.valueOf(adPlanDto.getId());
        }
    }
}
