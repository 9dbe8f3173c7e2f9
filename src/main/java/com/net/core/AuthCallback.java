/*
 * No-op base for WeChat auth listeners. AuthManager.WechatAuth takes this type, so callers
 * override only the outcomes they handle.
 */
package com.net.core;

/**
 * WeChat authorisation callback whose methods may be overridden one by one.
 */
public class AuthCallback implements WeChatAuthListener {

    @Override
    public void onSuccess(AuthResult result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String message) {
    }
}
