/*
 * Loads one source at a time, walking down the price-ordered entries. load starts a loader through
 * preLoadByECMP, and onAdFailed moves on to the given next loader or reports failure when none is
 * left. onAdLoaded records the winner, which show later displays.
 */
package com.obraren.sceneadsdk.ad.loader;

import com.obraren.sceneadsdk.core.IAdListener;

/**
 * 按价格入口加载：各加载器经 preLoadByECMP 直接请求，失败时转下一个，成功的加载器由本类展示
 */
public class EcpmEntryLoader {

    private final IAdListener listener;
    private AdLoader succeedLoader;

    public EcpmEntryLoader(IAdListener listener) {
        this.listener = listener;
    }

    public void load(AdLoader loader, AdLoader next) {
        loader.preLoadByECMP();
    }

    public void onAdFailed(AdLoader loader, AdLoader next) {
        if (next != null) {
            next.preLoadByECMP();
        } else if (listener != null) {
            listener.onAdFailed("all ad load failed");
        }
    }

    /**
     * Replaces any earlier winner, so the last loader reported is the one shown.
     */
    public void onAdLoaded(AdLoader loader) {
        succeedLoader = loader;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * With no winner, show reports onAdShowFailed instead of displaying anything.
     */
    public void show(int adStyle) {
        if (succeedLoader != null) {
            succeedLoader.doShow();
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }
}
