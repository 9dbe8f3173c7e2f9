/*
 * Records each WebView given to monitorWebView in a weakly keyed set. An entry never keeps a
 * WebView alive, and adding the same view twice keeps one entry.
 */
package com.obraren.bugly;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 崩溃上报的辅助类。本应用没有接入崩溃上报服务，网页监控只记录被监控的WebView，每个只登记一次。
 */
public class BuglyHelper {

    private static final Set<WebView> MONITORED = Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

    /**
     * 监控网页中的JavaScript异常
     */
    public static void monitorWebView(WebView webView) {
        if (webView != null) {
            MONITORED.add(webView);
        }
    }
}
