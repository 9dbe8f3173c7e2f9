/*
 * Volley success handler for category news lists. It clears the manager's shared list-error flag,
 * parses the whole response body as NewsListData and, when a listener was given, posts a
 * NewsListPostRunnable to the UI thread.
 */
package com.net.core;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.news.home.data.NewsListData;

import org.json.JSONObject;

/**
 * 资讯列表回调
 */
class NewsListResponseListener implements Response.Listener<JSONObject> {
    /**
     * 当前页数
     */
    final int page;

    final NewsListListener listener;

    final NewsManager newsManager;

    /**
     * 获得一个NewsListResponseListener对象
     *
     * @param listener 加载结果监听器
     * @param page     页码
     */
    NewsListResponseListener(NewsManager newsManager, NewsListListener listener, int page) {
        this.newsManager = newsManager;
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void onResponse(final JSONObject response) {
        // Clearing the flag lets the next failed list request pass its error to NetErrorHandler
        // again.
        newsManager.listErrorShown = false;
        final NewsListData data = JSON.parseObject(response.toString(), NewsListData.class);
        if (listener != null) {
            ThreadUtils.runInUIThread(new NewsListPostRunnable(this, data));

        }
    }
}
