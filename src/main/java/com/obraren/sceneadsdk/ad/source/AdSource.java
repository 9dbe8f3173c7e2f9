/*
 * Represents one ad platform and creates the loader for each waterfall entry. createLoader chooses
 * by source type and by the entry's adType. The mediation source returns an interstitial loader
 * for interstitial entries and a native loader for all others. The app's own source supports only
 * reward video, and every other case returns null. realSourceType starts equal to sourceType until
 * something sets it.
 */
package com.obraren.sceneadsdk.ad.source;

import android.app.Activity;
import android.content.Context;

import com.net.core.AdTypeConstants;
import com.net.core.CsjInterstitialLoader;
import com.net.core.CsjNativeLoader;
import com.net.core.DirectRewardLoader;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.global.IConstants;

/**
 * 广告源（广告SDK），为瀑布流的每个配置项创建加载器
 */
public class AdSource {

    private final String sourceType;
    private String realSourceType;
    /**
     * volatile makes the write in init visible to readers on other threads.
     */
    private volatile boolean ready;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
        this.realSourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * 聚合SDK实际填充广告的平台
     */
    public String getRealSourceType() {
        return realSourceType;
    }

    public void setRealSourceType(String realSourceType) {
        this.realSourceType = realSourceType;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Only marks the source ready and ignores its arguments.
     */
    public void init(Context context, SceneAdParams params) {
        ready = true;
    }

    public void initWhenActivityStart(Activity activity) {
    }

    /**
     * 广告源自带的SDK版本号，0 表示按类型查询
     */
    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }

    /**
     * Only reward video counts as video here; an interstitial type, for example, returns false.
     */
    public boolean isVideoAd(int adType) {
        return adType == AdSourceType.TYPE_REWARD_VIDEO;
    }

    /**
     * 按广告类型创建本广告源的加载器，不支持时返回null
     */
    public AdLoader createLoader(Activity activity, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        if (IConstants.SourceType.CSJ_MEDIATION.equals(sourceType)) {
            if (item.getAdType() == AdTypeConstants.TYPE_INTERSTITIAL) {
                return new CsjInterstitialLoader(activity, this, item, listener, params, sceneAdId);
            }
            // Every type other than interstitial lands here, reward video included, so the
            // mediation source never returns null.
            return new CsjNativeLoader(activity, this, item, listener, params, sceneAdId);
        }
        // Any other ad type from this source falls through to null.
        if (IConstants.SourceType.OBRAREN.equals(sourceType) && item.getAdType() == AdSourceType.TYPE_REWARD_VIDEO) {
            return new DirectRewardLoader(activity, this, item, listener, params, sceneAdId);
        }
        return null;
    }
}
