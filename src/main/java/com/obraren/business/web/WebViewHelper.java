/*
 * Static helpers for a WebView's life cycle: they set its options, decide which links it loads
 * itself, post JSON as a request body and tear it down.
 */
package com.obraren.business.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * WebView的设置、跳转拦截、post加载和销毁
 */
public class WebViewHelper {

    /** 应用自己的深链接，交给ARouter打开 */
    private static final String APP_SCHEME = "vipgift";

    public static void initSettings(Context context, WebView webView, boolean debug) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // File access is off while JavaScript and DOM storage are on. The debug flag turns remote
        // debugging on or off for every WebView in the process.
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * @return true 表示链接已经被处理（应用内页面或者外部应用），WebView不再加载
     */
    public static boolean interceptUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Web, script and blank schemes, and urls with no scheme, stay in the WebView; for
        // example, https links return false while mailto links go on to an intent.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "javascript".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (APP_SCHEME.equalsIgnoreCase(scheme)) {
            // Links using the app's own scheme go through ARouter and count as handled.
            ARouter.getInstance().build(uri).navigation();
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        // Any other scheme is offered to the system as a view intent. True is returned even when
        // no app can open it, so the WebView never tries to load it.
        return true;
    }

    public static void postUrl(WebView webView, String url, JSONObject params) {
        // The body is the JSON text as UTF-8 bytes; with no params an empty body is posted.
        byte[] body = params != null ? params.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
        webView.postUrl(url, body);
    }

    public static void destroyWebView(WebView webView) {
        // The view is detached first, then loading stops and the chrome client is dropped before
        // destroy; it must not be used afterwards.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.removeAllViews();
        webView.destroy();
    }
}
