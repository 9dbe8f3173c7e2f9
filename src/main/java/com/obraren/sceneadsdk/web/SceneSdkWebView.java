/*
 * A FrameLayout that creates a DWebView child on demand and forwards the page's start, title and
 * finish events to one WebLoadListener. The order is setupWebView, then loadWebUrl. Before setup
 * and after onDestroy the web view is null, and every method does nothing or returns null or
 * false. The listener may be set before or after setup, because the clients read the field at each
 * callback.
 */
package com.obraren.sceneadsdk.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.obraren.business.net.NetHelper;
import com.obraren.business.web.WebViewHelper;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * 场景SDK页面（如资讯详情）使用的WebView容器，把加载过程交给{@link WebLoadListener}
 */
public class SceneSdkWebView extends FrameLayout {

    private DWebView webView;
    private WebLoadListener loadListener;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建并设置WebView，加载前调用
     */
    public void setupWebView() {
        // Repeat calls keep the existing web view instead of adding a second child.
        if (webView != null) {
            return;
        }
        webView = new DWebView(getContext());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewHelper.initSettings(getContext().getApplicationContext(), webView, false);
        // Each client calls super first and then the listener, which may be null until it is set
        // or after onDestroy.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadListener != null) {
                    loadListener.onLoadStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) {
                    loadListener.onComplete();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (loadListener != null) {
                    loadListener.onReceivedTitle(title);
                }
            }
        });
    }

    public void setLoadListener(WebLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * @param withHead 是否在请求头中附带公共参数phead
     */
    public void loadWebUrl(String url, boolean withHead) {
        if (webView == null || url == null) {
            return;
        }
        // The common header is sent as one phead header holding NetHelper's result as a string,
        // and it is given for this load only.
        if (withHead) {
            Map<String, String> headers = new HashMap<>();
            headers.put("phead", NetHelper.buildCommonHeader(getContext()).toString());
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Releases the web view through WebViewHelper and clears both fields, so later calls become
     * no-ops and the listener is no longer held.
     */
    public void onDestroy() {
        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        loadListener = null;
    }
}
