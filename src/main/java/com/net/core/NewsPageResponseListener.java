/*
 * Volley success handler for paged news. It clears the manager's shared list-error flag, reads the
 * list from the response's "data" field and, when a listener exists, posts a NewsPagePostRunnable
 * to the UI thread. A response without "data" makes getString throw JSONException, which is
 * printed and passed to listener.onError instead.
 */
package com.net.core;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.news.home.data.NewsListData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯分页加载的回调
 */
class NewsPageResponseListener implements Response.Listener<JSONObject> {
    /**
     * 当前页数
     */
    final int page;

    final NewsListListener listener;

    final NewsManager newsManager;

    /**
     * 获得一个NewsPageResponseListener对象
     *
     * @param listener 加载结果监听器
     * @param page     页码
     */
    NewsPageResponseListener(NewsManager newsManager, NewsListListener listener, int page) {
        this.newsManager = newsManager;
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void onResponse(final JSONObject response) {
        // Reset before parsing, so even a response that fails to parse clears the flag.
        newsManager.listErrorShown = false;


        try {
            JSONObject jsonObject = response;
            final NewsListData data = JSON.parseObject(jsonObject.getString("data"), NewsListData.class);
            if (listener != null) {
                ThreadUtils.runInUIThread(new NewsPagePostRunnable(this, data));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                // Parse errors reach the listener on the current thread, while successes go
                // through runInUIThread.
                listener.onError(e.getMessage());
            }
        }
    }
}
