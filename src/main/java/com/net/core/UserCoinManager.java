/*
 * Refreshes the user's coin info through CoinApi and broadcasts progress on the default EventBus
 * as UserInfoEvent. Status 1 is posted before the request, then 2 with the parsed UserInfoBean or
 * 3 with null. Subscribers, not callers, receive the result, so every subscriber sees every
 * refresh.
 */
package com.net.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户金币：刷新结果以UserInfoEvent发出（1 开始，2 成功，3 失败）
 */
public class UserCoinManager {

    private static volatile UserCoinManager instance;

    private final CoinApi coinApi;

    private UserCoinManager(Context context) {
        // Keeps the application context, so the singleton never retains an Activity.
        coinApi = new CoinApi(context.getApplicationContext());
    }

    public static UserCoinManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserCoinManager.class) {
                if (instance == null) {
                    instance = new UserCoinManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 从服务端刷新用户金币
     */
    public void refreshUserCoin() {
        // The start event is posted before the request is made, so subscribers see 1 before 2 or
        // 3.
        EventBus.getDefault().post(new UserInfoEvent(1, null));
        coinApi.getUserInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson maps the whole response object onto UserInfoBean, not a nested data
                // field.
                UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
                EventBus.getDefault().post(new UserInfoEvent(2, userInfoBean));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new UserInfoEvent(3, null));
            }
        });
    }
}
