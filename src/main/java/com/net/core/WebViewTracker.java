/*
 * Remembers, per WebView, the URL it was opened with. The map holds the WebView keys weakly, so an
 * entry disappears once its WebView is garbage collected.
 */
package com.net.core;

import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 记录每个WebView打开时的入口地址
 */
public class WebViewTracker {

    private static final WebViewTracker INSTANCE = new WebViewTracker();

    /**
     * WeakHashMap is not thread-safe on its own, hence the synchronized access.
     */
    private final Map<WebView, String> entryUrls = new WeakHashMap<>();

    public static WebViewTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(WebView webView, String url) {
        if (webView == null) {
            return;
        }
        // A second attach for the same WebView replaces the earlier URL.
        entryUrls.put(webView, url);
        if (AppContextHolder.isDebug()) {
            AppLogger.withTag("WebViewTracker").debug("attach %s", url);
        }
    }
}
