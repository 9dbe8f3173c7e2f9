/*
 * Fetches the coin reward for the launch ad page through CoinRewardNetController and passes the
 * amount and coin name to the view. A successful response is parsed with fastjson into
 * CoinRewardBean, delivered through showAddCoin, and then the shared config is refreshed. After
 * onDestroy the controller is nulled, so new requests are dropped, and a response that arrives
 * after destroy or with no view is ignored.
 */
package com.obraren.sceneadsdk.externalAd.activity.launchAd;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.net.core.CoinRewardNetController;
import com.obraren.sceneadsdk.base.BasePresenter;
import com.obraren.sceneadsdk.externalAd.VipgiftConstants;
import com.obraren.sceneadsdk.externalAd.data.CoinRewardBean;

import org.json.JSONObject;

public class LaunchAdPresenter extends BasePresenter<LaunchAdView> {


    private CoinRewardNetController mRewardRequest;

    public LaunchAdPresenter(Context context, LaunchAdView view) {
        super(context, view);
        mRewardRequest = new CoinRewardNetController(context);
    }

    /**
     * 获取返币信息
     */
    public void requestCoinReward() {
        // Null after onDestroy, so a request made after destruction does nothing.
        if (mRewardRequest == null) {
            return;
        }

        mRewardRequest.requestCoinReward(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // mIsDestroy and mView come from BasePresenter and stop delivery to a destroyed
                // page.
                if (mIsDestroy || mView == null) {
                    return;
                }
                CoinRewardBean coinRewardBean = JSON.parseObject(response.toString(), CoinRewardBean.class);
                // The bean supplies the award amount and the coin name, which become the reward
                // number and its unit label on the page.
                mView.showAddCoin(coinRewardBean.getAwardCoin(),coinRewardBean.getCoinName());

                // 刷新配置
                VipgiftConstants.getInstance(mContext).refreshConfig();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are not passed on to the view; the page relies on its own 3000 ms timeout
                // to close.
                volleyError.getMessage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        mRewardRequest = null;
    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

}
