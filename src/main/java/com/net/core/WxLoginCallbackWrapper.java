/*
 * Forwards WeChat login results to whichever callback is currently set. Results are not stored, so
 * nothing is delivered later.
 */
package com.net.core;

/**
 * 包装注册的微信登录回调：收到用户信息时转交给它
 */
public class WxLoginCallbackWrapper implements WxLoginCallback {

    /**
     * Replaceable at any time; null means results are dropped.
     */
    private WxLoginCallback callback;

    public WxLoginCallback getCallback() {
        return callback;
    }

    public void setCallback(WxLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as calling onWxLoginAuthorizeResult directly.
     */
    public void setUserInfo(WxUserInfo userInfo) {
        onWxLoginAuthorizeResult(userInfo);
    }

    @Override
    public void onWxLoginAuthorizeResult(WxUserInfo userInfo) {
        // With no callback set the result is silently discarded.
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(userInfo);
        }
    }
}
