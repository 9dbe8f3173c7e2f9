/*
 * Wraps the turntable endpoints of the core service. Every method posts one request through a
 * single SdkApi and hands the caller's Volley listeners straight through, so responses are neither
 * parsed nor cached here. Most calls send no body; reward and ad-report calls send a small JSON
 * object built by json().
 */
package com.net.core;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转盘的后台接口（scenead_core_service /api/turntable/*）
 */
public class WheelNetController {

    /**
     * One client for all requests, bound to the core service when constructed.
     */
    private final SdkApi api;

    public WheelNetController(Context context) {
        this.api = new SdkApi(context, SdkApi.CORE_SERVICE);
    }

    /**
     * A null body means the request carries no JSON payload.
     */
    public void requestWheelData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        api.post("/api/turntable/index", null, listener, errorListener);
    }

    public void requestLotteryDraw(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        api.post("/api/turntable/draw", null, listener, errorListener);
    }

    /**
     * The int id is widened to long by json(); the body looks like {"coinDetailId": 42}.
     */
    public void requestReward(int detailId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        api.post("/api/turntable/reward", json("coinDetailId", detailId), listener, errorListener);
    }

    public void requestClickAdReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        api.post("/api/turntable/clickAdReward", null, listener, errorListener);
    }

    public void requestRedPacketReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        api.post("/api/turntable/redPacket", null, listener, errorListener);
    }

    public void requestWheelInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        api.post("/api/turntable/info", null, listener, errorListener);
    }

    /**
     * Sends coinDetailId, scene and relationship together, e.g. {"coinDetailId": 42, "scene": 1,
     * "relationship": 2}.
     */
    public void reportAdAction(long detailId, int scene, int relationship,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Starts from the id-only object so all three fields end up in one body.
        JSONObject json = json("coinDetailId", detailId);
        try {
            json.put("scene", scene);
            json.put("relationship", relationship);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.post("/api/turntable/reportAd", json, listener, errorListener);
    }

    /**
     * Builds a one-key JSON object; put declares a checked JSONException.
     */
    private static JSONObject json(String key, long value) {
        JSONObject json = new JSONObject();
        try {
            // A failure is only printed, and the object is returned as filled so far, so the
            // request is still sent.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
