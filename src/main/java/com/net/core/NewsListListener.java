/*
 * Receives one loaded page of the news list with its page number, or an error message.
 */
package com.net.core;

import com.obraren.sceneadsdk.news.home.data.NewsListData;

/**
 * 资讯列表加载回调
 */
public interface NewsListListener {

    void onSuccess(NewsListData data, int page);

    void onError(String message);
}
