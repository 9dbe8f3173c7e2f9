package com.obraren.sceneadsdk.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;

/**
 * 横幅样式
 */
public class BannerAdStyle extends StyleRenderer {

    public BannerAdStyle(Context context, ViewGroup container) {
        super(context, container, true);
        setWrapHeight(true);
    }

    public void bindAd(NativeAd<?> nativeAd) {
        bindData(nativeAd);
    }

    public View getView() {
        return getAdView();
    }
}
