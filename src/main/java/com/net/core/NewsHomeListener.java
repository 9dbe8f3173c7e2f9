/*
 * Receives either the loaded news home bean or an error message.
 */
package com.net.core;

import com.obraren.sceneadsdk.news.home.data.NewsHomeDataBean;

/**
 * 资讯首页数据加载回调，在主线程回调
 */
public interface NewsHomeListener {

    void onLoaded(NewsHomeDataBean data);

    void onError(String message);
}
