/*
 * Builds Universal Image Loader display options with memory and disk caching. It first initialises
 * the global ImageLoader with a default configuration when nothing has initialised it yet.
 */
package com.net.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 图片加载（Universal Image Loader）的显示选项
 */
public class ImageOptionsFactory {

    /**
     * 默认显示选项：内存与磁盘缓存。ImageLoader未初始化时先用默认配置初始化
     */
    public static DisplayImageOptions defaultOptions() {
        // The guard means a configuration that was set up earlier is kept, not replaced.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(SceneAdSdk.getApplication()));
        }
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
