package com.obraren.sceneadsdk.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;

/**
 * 内置的原生广告样式
 */
public class NativeStyleFactory {

    /**
     * @param showImage 为false时图片区留给视频媒体视图
     */
    public static StyleRenderer create(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd, boolean showImage) {
        return new StyleRenderer(context, container, showImage);
    }
}
