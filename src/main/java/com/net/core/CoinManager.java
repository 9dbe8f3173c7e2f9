/*
 * Singleton that adds coins through CoinApi and turns the raw JSON answer into a UserInfoBean for
 * a CoinCallback, adapting that callback to ResultCallback and handing both outcomes to
 * ResultDispatcher.
 */
package com.net.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.net.ResultDispatcher;

/**
 * 加金币
 */
public class CoinManager {

    private static volatile CoinManager instance;

    private final CoinApi coinApi;

    private CoinManager(Context context) {
        // Built on the application context, so the singleton holds no Activity.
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
        // A null callback becomes a null ResultCallback; the request is still sent.
        final ResultCallback<UserInfoBean> result = callback == null ? null : new ResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                callback.onSuccess(userInfoBean);
            }

            @Override
            public void onFail(String msg) {
                callback.onError(msg);
            }
        };
        // The response is re-serialised with toString and parsed by fastjson into UserInfoBean; a
        // failure passes on only the Volley error's message.
        coinApi.addCoin(businessType, coin, desc,
                response -> ResultDispatcher.dispatchSuccess(result, JSON.parseObject(response.toString(), UserInfoBean.class)),
                error -> ResultDispatcher.dispatchFailure(result, error.getMessage()));
    }
}
