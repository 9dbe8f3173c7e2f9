/*
 * Logs every failed request and shows a short toast for two kinds of failure: a back-end error
 * shows the server's own message, and a lost connection or timeout shows a fixed network notice. A
 * null error returns at once. Other error types, an empty server message or a null context are
 * only logged. The toast is posted to the main looper, so this may be called from any thread.
 */
package com.obraren.sceneadsdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * Tells the user why a request failed: the server's message for a back-end error, a network
 * notice for a connection failure or a timeout.
 */
public class NetErrorHandler {

    private static final String TAG = "NetErrorHandler";

    public static void handleNetError(Context context, VolleyError error) {
        if (error == null) {
            return;
        }
        LogUtils.loge(TAG, String.valueOf(error));
        String message = null;
        if (error instanceof StarbabaServerError) {
            message = error.getMessage();
        } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            message = "网络异常，请稍后重试";
        }
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final String text = message;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
    }
}
