/*
 * Receives the single outcome of one WeChat authorization request.
 */
package com.net.core;

public interface WeChatAuthListener {

    void onSuccess(AuthResult authResult);

    void onCancel();

    void onError(String message);
}
