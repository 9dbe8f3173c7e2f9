/*
 * Delivers a parsed news list, along with the page number of the NewsListResponseListener that
 * created it, to that listener's NewsListListener; it is posted to the UI thread so onSuccess runs
 * there.
 */
package com.net.core;

import com.obraren.sceneadsdk.news.home.data.NewsListData;

class NewsListPostRunnable implements Runnable {
    final NewsListData data;
    final NewsListResponseListener responseListener;

    NewsListPostRunnable(NewsListResponseListener responseListener, NewsListData data) {
        this.responseListener = responseListener;
        this.data = data;
    }

    @Override
    public void run() {
        responseListener.listener.onSuccess(data, responseListener.page);
    }
}
