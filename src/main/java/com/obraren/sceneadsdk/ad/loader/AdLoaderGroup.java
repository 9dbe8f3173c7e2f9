/*
 * Runs a set of loaders at the same time. The constructor registers itself with each loader, load
 * starts them all, and loaders report back through onAdLoaded and onAdFailed. The first success
 * wins and is kept; failure is reported once every loader has failed and none has succeeded.
 */
package com.obraren.sceneadsdk.ad.loader;

import com.obraren.sceneadsdk.core.IAdListener;

import java.util.List;

/**
 * 同时加载的一组加载器：第一个成功的作为结果，全部失败时回调失败
 */
public class AdLoaderGroup {

    private final List<AdLoader> loaders;
    private final IAdListener listener;
    /**
     * Counts failure reports and is compared with the loader count. Example: three loaders, three
     * failures and no success give one onAdFailed.
     */
    private int failedCount;
    private AdLoader succeedLoader;

    public AdLoaderGroup(List<AdLoader> loaders, IAdListener listener) {
        this.loaders = loaders;
        this.listener = listener;
        for (AdLoader loader : loaders) {
            loader.setAdLoaderGroup(this);
        }
    }

    public void load() {
        for (AdLoader loader : loaders) {
            loader.load();
        }
    }

    public void onAdLoaded(AdLoader loader) {
        // Later successes are ignored, so listener.onAdLoaded fires at most once.
        if (succeedLoader == null) {
            succeedLoader = loader;
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    public void onAdFailed(AdLoader loader) {
        failedCount++;
        // An empty loader list gets no reports at all, so an empty group never calls the listener.
        if (failedCount == loaders.size() && succeedLoader == null && listener != null) {
            listener.onAdFailed("all ad load failed");
        }
    }

    public AdLoader getSucceedLoader() {
        return succeedLoader;
    }
}
