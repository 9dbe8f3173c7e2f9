/*
 * Two-outcome result callback, which ResultDispatcher invokes on the main thread.
 */
package com.obraren.sceneadsdk.net;

/**
 * The result of a back-end request: the parsed value or the failure message.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFail(String msg);
}
