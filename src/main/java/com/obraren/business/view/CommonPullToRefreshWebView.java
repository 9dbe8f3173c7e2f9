/*
 * A pull-to-refresh layout that builds its own BaseWebView as a full-size child and exposes that
 * view and its position on screen.
 */
package com.obraren.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.net.core.PullRefreshLayout;
import com.obraren.base.view.BaseWebView;

/**
 * 可下拉刷新的WebView，WebView由本布局创建
 */
public class CommonPullToRefreshWebView extends PullRefreshLayout {

    private final BaseWebView webView;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new BaseWebView(context);
        // Created here rather than taken from XML, so the web view is always present and is the
        // one getRefreshableView returns.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    /**
     * @return WebView在屏幕上的坐标 {x, y}
     */
    public int[] getWebViewLocationOnScreen() {
        int[] location = {0, 0};
        // Fills the array in place with the view's top-left corner in screen pixels.
        webView.getLocationOnScreen(location);
        return location;
    }
}
