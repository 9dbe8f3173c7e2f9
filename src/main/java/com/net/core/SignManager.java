/*
 * Process-wide singleton that loads sign-in info through CoinApi. It parses the response with
 * fastjson into SignInfoBean and passes either the bean or the error message to the callback
 * through ResultDispatcher.
 */
package com.net.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.net.ResultDispatcher;
import com.obraren.sceneadsdk.sign_fuli.data.SignInfoBean;

/**
 * 签到信息
 */
public class SignManager {

    private static volatile SignManager instance;

    private final CoinApi coinApi;

    private SignManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity passed
        // by the first caller.
        coinApi = new CoinApi(context.getApplicationContext());
    }

    /**
     * Only the first call's Context is used; the contexts of later calls are ignored.
     */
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
        coinApi.getSignInfo(
                response -> ResultDispatcher.dispatchSuccess(callback, JSON.parseObject(response.toString(), SignInfoBean.class)),
                error -> ResultDispatcher.dispatchFailure(callback, error.getMessage()));
    }
}
