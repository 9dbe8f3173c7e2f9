/*
 * Fetches the interactive ad for a named position and hands it to a listener. One process-wide
 * instance keeps the application context. loadAd builds the position URL, parses the JSON reply
 * with fastjson into HdAdData, and calls the listener only when an image is present. Failures are
 * only logged.
 */
package com.net.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.ServerUrls;

import org.json.JSONObject;

/**
 * 互动广告：按位置请求广告配置（图片和活动页链接），有广告时回调
 */
public class HdAdManager {

    private static volatile HdAdManager instance;
    private final Context context;

    private HdAdManager(Context context) {
        // The application context lets the singleton hold no Activity; getInstance ignores the
        // context argument once the instance exists.
        this.context = context.getApplicationContext();
    }

    public static HdAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdManager.class) {
                if (instance == null) {
                    instance = new HdAdManager(context);
                }
            }
        }
        return instance;
    }

    public void loadAd(final String position, final HdAdLoadListener listener) {
        NetRequestBuilder.getInstance(context)
                .url(ServerUrls.buildUrl(ServerUrls.getServerUrl(), "scenead_config_service", "/api/hdad/position/" + position))
                .method(0)
                .success((Response.Listener<JSONObject>) response -> {
                    // A null reply, a missing image or a null listener all end silently, so
                    // callers must not wait for a callback.
                    HdAdData data = response == null ? null : JSON.parseObject(response.toString(), HdAdData.class);
                    if (data != null && data.getImage() != null && listener != null) {
                        listener.onLoaded(data);
                    }
                })
                .fail(e -> LogUtils.logw("HdAdManager", "position " + position + " " + e.getMessage())).build().request();
    }
}
