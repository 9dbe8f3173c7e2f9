package com.obraren.sceneadsdk.core;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.view.style.StyleRenderer;

/**
 * 广告位的展示参数
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private boolean disPlayMarquee;
    private CusStyleRenderFactory cusStyleRenderFactory;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public boolean isDisPlayMarquee() {
        return disPlayMarquee;
    }

    public CusStyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    /**
     * 调用方自定义的原生广告渲染，返回null时使用内置样式
     */
    public interface CusStyleRenderFactory {
        StyleRenderer createRenderer(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
    }
}
