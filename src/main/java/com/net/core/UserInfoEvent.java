/*
 * Immutable coin-refresh event. UserCoinManager posts status 1 and 3 with a null userInfo, and
 * status 2 with the parsed bean.
 */
package com.net.core;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

/**
 * 用户金币信息请求状态：1 开始，2 成功，3 失败
 */
public class UserInfoEvent {

    private final int status;

    private final UserInfoBean userInfo;

    public UserInfoEvent(int status, UserInfoBean userInfo) {
        this.status = status;
        this.userInfo = userInfo;
    }

    public int getStatus() {
        return status;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
