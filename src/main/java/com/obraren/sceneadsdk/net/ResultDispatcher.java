/*
 * Runs callback methods on the main thread. A call already on the main thread runs at once, in
 * order with the caller. A call from any other thread is posted to one static main-looper Handler
 * and runs later.
 */
package com.obraren.sceneadsdk.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands a result to a ResultCallback on the main thread. A null callback is skipped.
 */
public class ResultDispatcher {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void dispatchSuccess(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        runOnMain(() -> callback.onSuccess(result));
    }

    public static void dispatchFailure(final ResultCallback<?> callback, final String msg) {
        if (callback == null) {
            return;
        }
        runOnMain(() -> callback.onFail(msg));
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
