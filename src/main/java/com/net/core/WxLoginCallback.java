/*
 * Receives the user info from a web-started WeChat login.
 */
package com.net.core;

/**
 * 网页发起的微信登录的结果回调
 */
public interface WxLoginCallback {
    void onWxLoginAuthorizeResult(WxUserInfo userInfo);
}
