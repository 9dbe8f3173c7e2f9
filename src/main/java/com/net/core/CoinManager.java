package com.net.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;

import org.json.JSONObject;

/**
 * 加金币
 */
public class CoinManager {

    private static volatile CoinManager instance;

    private final CoinApi coinApi;

    private CoinManager(Context context) {
        coinApi = new CoinApi(context.getApplicationContext());
    }

    public static CoinManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CoinManager.class) {
                if (instance == null) {
                    instance = new CoinManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加金币，结果在主线程回调
     *
     * @param businessType 业务类型
     * @param coin         金币数
     * @param desc         描述
     */
    public void earnCoins(int businessType, int coin, String desc, final CoinCallback callback) {
        coinApi.addCoin(businessType, coin, desc, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
                if (callback != null) {
                    ThreadUtils2.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(userInfoBean);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (callback != null) {
                    ThreadUtils2.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error.getMessage());
                        }
                    });
                }
            }
        });
    }
}
