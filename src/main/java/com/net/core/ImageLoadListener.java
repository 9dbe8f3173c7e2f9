/*
 * Universal Image Loader listener that only logs the image URI when a load fails; start,
 * completion and cancellation are ignored.
 */
package com.net.core;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 图片加载回调，失败时记录日志
 */
public class ImageLoadListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Only the URI is logged; the fail reason is left out.
        LogUtils.logw("ImageLoadListener", "load failed: " + imageUri);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
