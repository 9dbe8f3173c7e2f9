/*
 * A thin entry point for running script in a page's BaseWebView, with the work done by
 * JsCallHelper.
 */
package com.obraren.business.web;

import com.obraren.base.view.BaseWebView;
import com.obraren.sceneadsdk.web.JsCallHelper;

/**
 * 调用网页中的JavaScript
 */
public class JsBridgeUtils {

    /**
     * @param script 形如 "javascript:onResume()"，在主线程里交给WebView执行
     */
    public static void callJs(final BaseWebView webView, final String script) {
        JsCallHelper.callJs(webView, script);
    }
}
