/*
 * A base fragment for a web page that inflates the subclass layout and runs one-time work lazily.
 * lazyFetchData runs once, on the first resume, or on onSelected if the fragment is already
 * resumed. firstInit runs once through tryInit, which subclasses call. Most WebContainer calls are
 * passed to the nearest ancestor of the web view that is itself a WebContainer, and they do
 * nothing when there is none.
 */
package com.obraren.business.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 承载网页的Fragment：被选中且可见时才初始化（懒加载），并作为网页的{@link WebContainer}
 */
public abstract class WebViewContainerFragment extends Fragment implements WebContainer {

    /** 是否被选中，选中后onResume才会触发懒加载 */
    protected boolean hasSelect;
    /**
     * Guards firstInit so it runs at most once per fragment instance.
     */
    private boolean hasInit;
    /**
     * Set before lazyFetchData runs, so later resumes or selections never run it again.
     */
    private boolean hasFetchData;
    protected boolean pullToRefreshEnabled;

    protected abstract int layoutResID();

    /**
     * 真正的初始化，只执行一次
     */
    public abstract void firstInit();

    public abstract WebView getWebView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutResID(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadProxyFragmentOnResume();
    }

    protected void lazyLoadProxyFragmentOnResume() {
        if (!hasFetchData) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    /**
     * Empty by default; subclasses put their one-time loading here.
     */
    protected void lazyFetchData() {
    }

    public void tryInit() {
        if (!hasInit) {
            hasInit = true;
            firstInit();
        }
    }

    public boolean hasInit() {
        return hasInit;
    }

    public boolean hasSelect() {
        return hasSelect;
    }

    /**
     * 被选中（例如切换到此tab）
     */
    public void onSelected() {
        hasSelect = true;
        // If the fragment is not yet resumed, the next onResume does this work instead.
        if (isResumed()) {
            lazyLoadProxyFragmentOnResume();
        }
    }

    /**
     * @return true 表示返回键已被处理
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        // Only records the flag; subclasses decide how to apply it.
        pullToRefreshEnabled = enable;
    }

    @Override
    public void close() {
    }

    /**
     * 布局中包含WebView的容器视图（如QuanWebView），页面控制交给它处理
     */
    protected WebContainer getViewContainer() {
        // There is no view before onCreateView or after it is destroyed, so forwarded calls do
        // nothing then.
        if (getView() == null) {
            return null;
        }
        WebView webView = getWebView();
        ViewParent parent = webView != null ? webView.getParent() : null;
        // The walk starts at the web view's parent, so the web view itself is never returned. For
        // example, a WebView inside a layout inside a container view resolves to that container
        // view.
        while (parent != null && !(parent instanceof WebContainer)) {
            parent = parent.getParent();
        }
        return (WebContainer) parent;
    }

    @Override
    public void setActionButtons(String jsonStr) {
        WebContainer container = getViewContainer();
        if (container != null) {
            container.setActionButtons(jsonStr);
        }
    }

    @Override
    public void updateTipStatus(int status) {
        WebContainer container = getViewContainer();
        if (container != null) {
            container.updateTipStatus(status);
        }
    }

    @Override
    public void onRefreshComplete() {
        WebContainer container = getViewContainer();
        if (container != null) {
            container.onRefreshComplete();
        }
    }

    @Override
    public void pullToRefresh() {
        WebContainer container = getViewContainer();
        if (container != null) {
            container.pullToRefresh();
        }
    }

    @Override
    public void showLoadingPage() {
        WebContainer container = getViewContainer();
        if (container != null) {
            container.showLoadingPage();
        }
    }

    @Override
    public void hideLoadingPage() {
        WebContainer container = getViewContainer();
        if (container != null) {
            container.hideLoadingPage();
        }
    }
}
