/*
 * Base for self-rendered ads. It wraps the source SDK's raw ad object and the listener to report
 * to. Subclasses read the title, texts, images and app details from that object so the app can lay
 * them out itself.
 */
package com.obraren.sceneadsdk.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.core.IAdListener;

import java.util.List;

/**
 * 自渲染广告数据，T 为广告源SDK的原始广告对象
 */
public abstract class NativeAd<T> {

    /**
     * Protected so subclasses can read the SDK object directly.
     */
    protected T sourceAd;
    protected IAdListener adListener;

    public NativeAd(T sourceAd, IAdListener adListener) {
        this.sourceAd = sourceAd;
        this.adListener = adListener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getBtnText();

    public abstract String getIconUrl();

    /**
     * Each entry is one image URL; a list allows ads with several images.
     */
    public abstract List<String> getImageUrlList();

    /**
     * 是否为应用下载类广告
     */
    public abstract boolean isIsApp();

    public abstract String getPackageName();

    /**
     * 绑定广告视图，clickView 被点击即为广告点击
     */
    public abstract void registerView(ViewGroup container, View clickView);
}
