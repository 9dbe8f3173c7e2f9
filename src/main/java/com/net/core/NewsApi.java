/*
 * News API client on the core service: a cached home request, plus paged news, category and
 * short-video list requests. loadHome answers from homeCache when it is set, otherwise it fetches
 * and fills it. resetCache empties it, so the next loadHome goes to the network. Each NewsApi
 * instance has its own cache.
 */
package com.net.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.ApiRequest;

import org.json.JSONObject;

/**
 * 资讯接口：首页导航、分页资讯、分类资讯
 */
public class NewsApi extends ApiRequest {

    private static final String HOME_PATH = "/api/news/home";

    private static final String PAGE_PATH = "/api/news/page";

    private static final String LIST_PATH = "/api/news/list";

    private static final String VIDEO_LIST_PATH = "/api/news/video/list";

    /**
     * 上一次首页数据，领取金币后由resetCache清掉，下次加载重新请求
     */
    private volatile JSONObject homeCache;

    public NewsApi(Context context) {
        super(context);
    }

    /**
     * 加载资讯首页（导航列表、今日完成数等）
     */
    public void loadHome(final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Reading the volatile field once into a local keeps the null check and the use on the
        // same value, even if resetCache runs in between.
        JSONObject cache = homeCache;
        if (cache != null) {
            // On a cache hit the listener runs synchronously on the calling thread; otherwise it
            // runs from the request's success callback.
            listener.onResponse(cache);
            return;
        }
        requestBuilder().url(getUrl(HOME_PATH)).json(new JSONObject()).success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only successful replies are cached; an error leaves the cache empty, so the next
                // call tries again.
                homeCache = response;
                listener.onResponse(response);
            }
        }).fail(errorListener).method(Request.Method.GET).build().request();
    }

    /**
     * 分页加载资讯
     */
    public void loadNewsPage(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(PAGE_PATH, listener, errorListener, "page", page, "pageSize", pageSize);
    }

    /**
     * 按分类分页加载资讯
     */
    public void loadNewsList(String classify, int page, int pageSize, String type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // classify is sent to the server as navigationId.
        post(LIST_PATH, listener, errorListener, "navigationId", classify, "page", page, "pageSize", pageSize, "type", type);
    }

    /**
     * 分页加载小视频
     */
    public void loadVideoList(int page, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(VIDEO_LIST_PATH, listener, errorListener, "page", page, "pageSize", pageSize);
    }

    /**
     * 清掉缓存的首页数据
     */
    public void resetCache(String classify, String page) {
        homeCache = null;
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
