package com.obraren.sceneadsdk.core;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.EcpmEntryLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.ServerUrls;

import java.util.List;

/**
 * 一个广告位的广告：取广告位配置，按配置顺序创建各广告源的加载器，依次加载（前一个失败时加载下一个），
 * 结果回调给调用方
 */
public class AdWorker {

    private static final String TAG = "AdWorker";

    private Activity activity;
    private final String position;
    private final AdWorkerParams params;
    private IAdListener listener;
    private AdLoader firstLoader;
    private EcpmEntryLoader ecpmEntryLoader;
    private long firstLoadTime;
    private boolean destroy;

    public AdWorker(Activity activity, String position, AdWorkerParams params, IAdListener listener) {
        this.activity = activity;
        this.position = position;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        if (destroy || activity == null) {
            return;
        }
        firstLoadTime = System.currentTimeMillis();
        String url = ServerUrls.buildUrl(ServerUrls.getServerUrl(), "scenead_config_service", "/api/ad/position/" + position);
        NetRequestBuilder.getInstance(activity)
                .url(url)
                .method(0)
                .success(response -> {
                    PositionConfigBean config = response == null ? null : JSON.parseObject(response.toString(), PositionConfigBean.class);
                    startLoaders(config, System.currentTimeMillis() - firstLoadTime);
                })
                .fail(e -> notifyFailed("position config: " + e.getMessage())).build().request();
    }

    private void startLoaders(PositionConfigBean config, long configTimeCost) {
        if (destroy) {
            return;
        }
        if (firstLoader != null) {
            // 加载器只能加载一次，重新加载时重建整条瀑布流
            firstLoader.destroy();
            firstLoader = null;
        }
        ecpmEntryLoader = null;
        List<PositionConfigBean.PositionConfigItem> items = config != null ? config.getAdConfig() : null;
        AdLoader last = null;
        int index = 0;
        if (items != null) {
            for (PositionConfigBean.PositionConfigItem item : items) {
                AdSource source = AdSourceManager.getInstance().getAdSource(item.getAdPlatform());
                AdLoader loader = source != null ? source.createLoader(activity, item, listener, params, position) : null;
                if (loader == null) {
                    LogUtils.logw(TAG, "position " + position + " unsupported source " + item.getAdPlatform() + " adType " + item.getAdType());
                    continue;
                }
                loader.setTargetWorker(this);
                loader.setCurrentIndex(index++);
                loader.setRequestConfigTimeCost(configTimeCost);
                if (loader.isSupportCalculateECPM()) {
                    // 支持实时价格的广告源经价格入口加载和展示
                    if (ecpmEntryLoader == null) {
                        ecpmEntryLoader = new EcpmEntryLoader(listener);
                    }
                    loader.setEcpmEntryLoader(ecpmEntryLoader);
                }
                if (last == null) {
                    firstLoader = loader;
                } else {
                    last.setNextLoader(loader);
                }
                last = loader;
            }
        }
        if (firstLoader == null) {
            notifyFailed("position " + position + " has no ad source");
            return;
        }
        firstLoader.load();
    }

    private void notifyFailed(String msg) {
        LogUtils.loge(TAG, msg);
        if (!destroy && listener != null) {
            listener.onAdFailed(msg);
        }
    }

    public void show() {
        if (firstLoader != null) {
            firstLoader.show();
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public NativeAd<?> getNativeAd() {
        AdLoader loader = firstLoader != null ? firstLoader.getSucceedLoader() : null;
        return loader != null ? loader.getNativeADData() : null;
    }

    public void destroy() {
        destroy = true;
        if (firstLoader != null) {
            firstLoader.destroy();
            firstLoader = null;
        }
        ecpmEntryLoader = null;
        listener = null;
        activity = null;
    }

    public boolean isDestroy() {
        return destroy;
    }

    public long getFirstLoadTime() {
        return firstLoadTime;
    }

    public EcpmEntryLoader getEcpmEntryLoader() {
        return ecpmEntryLoader;
    }
}
