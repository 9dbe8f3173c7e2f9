/*
 * Thin wrapper over ApiRequest for coin endpoints: each method builds one request, and results
 * arrive only through the passed Volley listeners as JSON objects.
 */
package com.net.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.ApiRequest;

import org.json.JSONObject;

/**
 * 金币接口：任务上报、加金币、用户金币、签到信息
 */
public class CoinApi extends ApiRequest {

    public CoinApi(Context context) {
        super(context);
    }

    /**
     * 上报完成任务，返回用户金币与本次到账明细
     *
     * @param actionId 任务id
     * @param coin     金币数，0表示由服务端决定
     * @param desc     任务描述
     */
    public void reportTask(int actionId, int coin, String desc, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The trailing arguments alternate field names and values; reportTask and addCoin send the
        // same three fields and differ only in the path.
        post("/api/coin/task/report", listener, errorListener, "type", actionId, "coin", coin, "desc", desc);
    }

    /**
     * 加金币
     *
     * @param businessType 业务类型
     */
    public void addCoin(int businessType, int coin, String desc, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/add", listener, errorListener, "type", businessType, "coin", coin, "desc", desc);
    }

    /**
     * 获取用户金币信息
     */
    public void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A GET with an empty JSON body; getSignInfo below is built the same way with another
        // path.
        requestBuilder().url(getUrl("/api/user/info")).json(new JSONObject()).success(listener).fail(errorListener).method(Request.Method.GET).build().request();
    }

    /**
     * 获取签到信息
     */
    public void getSignInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getUrl("/api/sign/info")).json(new JSONObject()).success(listener).fail(errorListener).method(Request.Method.GET).build().request();
    }

    @Override
    protected String getServiceName() {
        // CoinRewardNetController and GuideAdInstalledAppRewardNetController return this same
        // service name.
        return "scenead_core_service";
    }
}
