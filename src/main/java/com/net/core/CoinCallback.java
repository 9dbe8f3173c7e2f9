/*
 * CoinManager.earnCoins reports here: the updated UserInfoBean, or an error message.
 */
package com.net.core;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

/**
 * 加金币结果回调
 */
public interface CoinCallback {

    void onSuccess(UserInfoBean response);

    void onError(String message);
}
