package com.net.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

/**
 * 签到信息
 */
public class SignManager {

    private static volatile SignManager instance;

    private final CoinApi coinApi;

    private SignManager(Context context) {
        coinApi = new CoinApi(context.getApplicationContext());
    }

    public static SignManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SignManager.class) {
                if (instance == null) {
                    instance = new SignManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加载签到信息，结果在主线程回调
     */
    public void loadSignInfo(final ResultCallback<SignInfoBean> callback) {
        coinApi.getSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final SignInfoBean signInfoBean = JSON.parseObject(response.toString(), SignInfoBean.class);
                if (callback != null) {
                    ThreadUtils2.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(signInfoBean);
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
                            callback.onFail(error.getMessage());
                        }
                    });
                }
            }
        });
    }
}
