/*
 * A fragment holding a SceneSdkWebView whose URL, phead choice and listener are set through
 * setters before it is shown, not through arguments. initView creates the web view and attaches
 * the listener, initData then loads the URL, and onDestroyView releases the web view.
 */
package com.obraren.sceneadsdk.web;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;

/**
 * 场景SDK的网页（如积分墙任务列表）：setUrl给定地址，创建视图时加载
 */
public class SceneWebFragment extends BaseFragment {

    private String url;
    private boolean withHead;
    private WebLoadListener loadListener;
    private SceneSdkWebView webView;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 请求时是否附带公共参数
     */
    public void setWithHead(boolean withHead) {
        this.withHead = withHead;
    }

    public void setLoadListener(WebLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sceneadsdk_fragment_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        // setupWebView must run before the load in initData, or loadWebUrl would do nothing.
        webView.setupWebView();
        webView.setLoadListener(loadListener);
    }

    @Override
    protected void initData() {
        webView.loadWebUrl(url, withHead);
    }

    /**
     * 网页能后退时后退并返回true
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The web view is released before super, and goBack returns false afterwards.
        if (webView != null) {
            webView.onDestroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
