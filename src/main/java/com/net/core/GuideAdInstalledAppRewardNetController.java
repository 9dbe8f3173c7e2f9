/*
 * Two backend calls for the installed-app reward, a GET for its config and a POST to grant coins;
 * answers reach the caller only through the Volley listeners.
 */
package com.net.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.ApiRequest;

import org.json.JSONObject;

/**
 * 引导打开安装的应用领金币：配置与发放金币接口
 */
public class GuideAdInstalledAppRewardNetController extends ApiRequest {

    public GuideAdInstalledAppRewardNetController(Context context) {
        super(context);
    }

    /**
     * 获取配置，open为true时开启
     */
    public void requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A GET with an empty JSON body, built like CoinApi's reads.
        requestBuilder().url(getUrl("/api/guideInstalledApp/config")).json(new JSONObject()).success(listener).fail(errorListener).method(Request.Method.GET).build().request();
    }

    /**
     * 发放金币，返回reward
     */
    public void requestRewardCoin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Uses the ApiRequest.post overload that takes a body argument, here null, before the
        // listeners, unlike the one CoinApi calls.
        post("/api/guideInstalledApp/reward", null, listener, errorListener);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
