package com.obraren.business.web;

import android.os.Looper;

import com.net.core.ThreadUtils;
import com.obraren.base.view.BaseWebView;

/**
 * 调用网页中的JavaScript
 */
public class JsBridgeUtils {

    /**
     * @param script 形如 "javascript:onResume()"，在主线程里交给WebView执行
     */
    public static void callJs(final BaseWebView webView, final String script) {
        if (webView == null || script == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(script);
        } else {
            ThreadUtils.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }
}
