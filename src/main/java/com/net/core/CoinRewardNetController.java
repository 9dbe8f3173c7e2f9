/*
 * Sends one POST to the launch-ad coin reward path and passes the answer to the caller's Volley
 * listeners.
 */
package com.net.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.ApiRequest;

import org.json.JSONObject;

/**
 * The coins given back for watching an app-launch ad. The listener gets the answer's data
 * ({"awardCoin", "coinName"}).
 */
public class CoinRewardNetController extends ApiRequest {

    public static final String COIN_REWARD_PATH = "/api/launchAd/coinReward";

    public CoinRewardNetController(Context context) {
        super(context);
    }

    public void requestCoinReward(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Unlike the GET calls in CoinApi, no json(...) is set here, so the POST carries whatever
        // body the builder uses by default.
        requestBuilder().url(getUrl(COIN_REWARD_PATH)).method(Request.Method.POST)
                .success(listener).fail(errorListener).build().request();
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
