/*
 * Hosts one reusable pull-to-refresh web page with a loading view, an error view with retry, and
 * an ad container, and loads a URL either as a POST with a JSON body or as a GET with a "phead"
 * header. Once inflated from XML, it finds its child views, wires the chrome client, web client,
 * refresh, download and scroll listeners, and creates a main-thread handler with a timeout task.
 * Callers must set a web interface before loadUrlWithParams or loadUrlWithHeader, because loadPage
 * does nothing without one. The loadError, timedOut and loadFinished flags are shared by loadPage,
 * the timeout task and both clients, and decide whether a finished load shows the page or the
 * error view.
 */
package com.obraren.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.net.core.AppContextHolder;
import com.net.core.AppLogger;
import com.net.core.OnPullRefreshListener;
import com.net.core.PullRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.base.view.BaseWebView;
import com.obraren.bugly.BuglyHelper;
import com.obraren.business.R;
import com.obraren.business.net.NetHelper;
import com.obraren.business.web.BaseWebChromeClient;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.WebContainer;
import com.obraren.business.web.WebViewHelper;
import com.obraren.sceneadsdk.util.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有网页复用的WebView
 *
 */
public class QuanWebView extends RelativeLayout implements WebContainer, BaseWebChromeClient.FileChooserListener {

    /** 调试标签 */
    protected final String logTag = QuanWebView.class.getSimpleName();
    /** WebView的超时时间 */
    protected final long timeoutMillis = 30 * 1000;
    /** 是否为debug模式 */
    protected boolean debug = AppContextHolder.isDebug();
    /** 加载过程中遇到错误 */
    protected boolean loadError = false;
    /** WebView是否超时 */
    protected boolean timedOut = false;
    /** WebView是否加载完成 */
    protected boolean loadFinished = false;
    /** 是否附带公共参数phead */
    protected boolean attachHeader = true;
    /** 刷新布局        */
    protected CommonPullToRefreshWebView refreshLayout;
    /** WebView */
    protected BaseWebView webView;
    /** WebView的url */
    protected String url;
    /** 通讯用的JavaScript接口 */
    protected BaseWebInterface webInterface;
    /** 用于检测超时的Handler */
    protected Handler handler;
    /** 用于检测超时的任务 */
    protected Runnable timeoutTask;
    /** 加载过程中显示的视图 */
    protected View loadingView;
    /** 游戏加载过程中显示的视图 */
    protected View gameLoadingView;
    /** 错误显示视图 */
    protected CommonErrorView errorView;
    /** 广告容器 */
    private ViewGroup bannerContainer;
    /** 加载页面完成 */
    private LoadedListener loadedListener;
    /** 游戏模式 */
    private boolean gameMode;
    /** 刷新监听 */
    private RefreshListener refreshListener;
    /** 额外参数，使用post请求的时候拼装到webview的param里面 */
    private String extraParams;
    /** post模式还是headers模式，默认post */
    private boolean postMode = true;
    /**
     * Receives file-chooser requests forwarded from the chrome client; with none set, those
     * requests are dropped.
     */
    private BaseWebChromeClient.FileChooserListener chooserCallback;
    private ResumePauseListener resumePauseListener;
    private ReloadListener reloadListener;
    private ScrollListener scrollListener;

    /**
     * Built in code, this view gets no onFinishInflate call, so the child views, handler and
     * timeout task stay null, and the null checks turn most methods into no-ops.
     */
    public QuanWebView(Context context) {
        super(context);
    }

    /**
     * 初始化超时检测
     */
    private void initTasks() {
        createHandler();
        createTimeoutTask();
    }

    /**
     * The handler uses the main looper, so the timeout task runs on the UI thread where it can
     * change view visibility.
     */
    private void createHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        // With no listener registered, the request is dropped.
        if (resumePauseListener != null) {
            resumePauseListener.onResumePauseChanged(enable);
        }
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        // Forwarded only; this class keeps no reload-on-login state of its own.
        if (reloadListener != null) {
            reloadListener.onReloadChanged(enable);
        }
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * 隐藏WebView
     */
    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    /**
     * @return 广告容器
     */
    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * 获取webView的位置
     *
     * @return 屏幕上的坐标
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        // Returns {0, 0} before inflation or after destroy, when the refresh layout is null.
        int[] local = {0, 0};
        if (refreshLayout == null) {
            return local;
        }
        return refreshLayout.getWebViewLocationOnScreen();
    }

    @Override
    public void close() {
    }

    /**
     * 隐藏异常视图
     */
    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    /**
     * 隐藏加载显示中的视图
     */
    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(gameLoadingView);
        ViewUtils.hide(loadingView);
    }

    /**
     * 隐藏刷新视图
     */
    protected void hideRefreshView() {
        ViewUtils.hide(refreshLayout);
    }

    @Override
    public void hideLoadingDialog() {
    }

    /**
     * 创建超时任务
     */
    protected void createTimeoutTask() {
        // Posted by loadPage with a 30000 ms delay and removed once progress reaches 100. If it
        // fires first, it marks the load as timed out and failed, stops any refresh spinner and
        // shows only the error view.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (refreshLayout != null) {
                    refreshLayout.onRefreshComplete();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * 初始化所有控件
     */
    protected void initViews() {
        // All of these ids must exist in the inflated layout; a missing error view would throw on
        // the next line.
        errorView = findViewById(R.id.no_data_view);
        errorView.setRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry reuses the URL, mode and parameters stored by the last loadUrlWith...
                // call.
                loadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingView = findViewById(R.id.page_loading);
        gameLoadingView = findViewById(R.id.page_loading_game);
        refreshLayout = findViewById(R.id.share_order_webView);
        // Pull-to-refresh starts off, and callers turn it on through enablePullToRefresh.
        enablePullToRefresh(false);
        initWebView();
        bannerContainer = findViewById(R.id.fl_ad_container);
    }

    /**
     * WebView相关设置
     */
    protected void initWebView() {
        // The web view comes from inside the refresh layout, so refreshLayout must be found before
        // this runs.
        webView = refreshLayout.getRefreshableView();
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        WebViewHelper.initSettings(getContext().getApplicationContext(), webView, debug);
        //设置WebChromeClient
        webView.setWebChromeClient(new BaseWebChromeClient(this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                BuglyHelper.monitorWebView(view);
                // At 100% the page is treated as loaded: listeners are told, and the refresh
                // spinner stops.
                if (newProgress >= 100) {
                    if (loadedListener != null) {
                        loadedListener.onLoaded();
                    }

                    onRefreshComplete();

                    // If the timeout already fired, the task has run and shown the error view; the
                    // flag is only cleared so the next load starts fresh.
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }

                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                } else if (!StatusBarUtils.isNetworkConnected(getContext())) {
                    loadError = true;
                }
            }


        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // loadError may have been set by onReceivedError, by the network check in
                // onProgressChanged, or by the timeout task.
                if (!loadError) {
                    loadFinished = true;

                    if (gameMode) {
                        // 游戏模式下延迟一会再隐藏loading
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingPage();
                            }
                        }, 300);
                    } else {
                        hideLoadingPage();
                    }
                    hideErrorView();
                    showWebView();
                    showRefreshView();
                } else {
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefreshView();
                    // The flag is cleared after showing the error so a later navigation or retry
                    // is not judged failed from this load.
                    loadError = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (debug) {
                    AppLogger.withTag(logTag).debug("onReceivedError");
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the request; the load never goes on past a certificate
                // problem.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs the helper handles are consumed here. All others are loaded in this same
                // view after resetting the flags, so the new page goes through the success and
                // error handling again.
                if (WebViewHelper.interceptUrl(getContext(), url)) {
                    return true;
                } else {
                    loadFinished = false;
                    loadError = false;
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnPullRefreshListener() {

            @Override
            public void onRefresh(@NonNull PullRefreshLayout refreshLayout) {
                // A pull reloads the current page directly instead of calling loadPage, so no
                // timeout is scheduled and the POST body or headers are not rebuilt here.
                if (webView != null) {
                    webView.reload();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String fileName = null;
                // Takes what follows "filename=" up to the next ";", without quotes. For
                // "attachment; filename=\"a.apk\"" the match is at 12, 12 + 9 = 21, giving "a.apk".
                // With no header or no match the name stays null.
                if (!TextUtils.isEmpty(contentDisposition)) {
                    int index = contentDisposition.indexOf("filename=");
                    if (index >= 0) {
                        index = index + 9;
                        fileName = contentDisposition.substring(index).split(";")[0].replace("\"", "").trim();
                    }
                }
                // Any exception is swallowed, including one thrown because webInterface was never
                // set, so a failed download start leaves the page unchanged.
                try {
                    webInterface.downloadFile(url, fileName);
                } catch (Exception ignored) {
                }
            }
        });

        webView.setOnScrollChangedListener(new BaseWebView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only the new vertical offset t is passed on.
                if (scrollListener != null) {
                    scrollListener.onScroll(t);
                }
            }
        });
    }

    /**
     * Passing null makes this view the container given to the new interface.
     */
    public void resetWebInterface() {
        setWebInterface(null);
    }

    /**
     * 加载网页
     */
    protected void loadPage() {
        // Does nothing until a web view exists and setWebInterface has been called.
        if (webView == null || webInterface == null) {
            return;
        }

        // When a page is already showing, the loading and error views are left alone, so a reload
        // keeps the current content visible instead of flashing the loading view.
        if (!loadFinished) {
            loadError = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }

        onRefreshComplete();

        // Removing before posting keeps one pending timeout, so repeated loads restart the 30000
        // ms window instead of stacking tasks.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, timeoutMillis);
        }

        try {
            JSONObject params = new JSONObject();
            Map<String, String> headers = new HashMap<>();
            if (attachHeader) {
                // The common header is built twice: as a JSON object for the POST body and as its
                // string form for the request header.
                params.put("phead", NetHelper.buildCommonHeader(getContext().getApplicationContext()));
                headers.put("phead", NetHelper.buildCommonHeader(getContext()).toString());
            }
            // Extra keys are copied over the top level, so a key named "phead" in extraParams
            // replaces the common header. For example, "{\"a\":1}" gives {"phead":{...},"a":1}.
            // Malformed JSON throws here, the page is not loaded, and the timeout posted above
            // then shows the error view.
            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                JSONObject paramsJson = new JSONObject(extraParams);
                Iterator<String> it = paramsJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    params.put(key, paramsJson.get(key));
                }
            }
            if (postMode) {
                WebViewHelper.postUrl(webView, url, params);
            } else {
                String paramsCombine = params.toString();
                // The test is on params, not headers. With attachHeader true, params is
                // {"phead":...} and the URL loads with the phead header; with attachHeader false
                // and no extra parameters it is "{}" and loads as a plain GET.
                if (!TextUtils.isEmpty(paramsCombine)
                        && !paramsCombine.equals("{}")) {
                    webView.loadUrl(url, headers);
                } else {
                    webView.loadUrl(url);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 刷新页面内容
     */
    public void refreshPage() {
        // Unlike loadPage, this shows no loading view and schedules no timeout.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are initialized before the handler and task exist; both must be ready before any
        // loadUrlWith... call.
        initViews();
        initTasks();
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        if (chooserCallback != null) {
            chooserCallback.openFileChooserCallBack(uploadFile, acceptType);
        }
    }

    /**
     * 显示WebView
     */
    protected void showWebView() {
        ViewUtils.show(webView);
    }

    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Interface callbacks below with empty bodies or constant returns do nothing in this view;
     * getPathId returns null and getPushArriveId returns an empty string.
     */
    @Override
    public void updateCoveredActionBar(JSONObject data) {
    }

    /**
     * 显示异常视图
     */
    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    /**
     * 显示刷新视图
     */
    protected void showRefreshView() {
        ViewUtils.show(refreshLayout);
    }

    /**
     * 重新加载页面
     */
    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (chooserCallback != null) {
            chooserCallback.showFileChooserCallBack(filePathCallback);
        }
    }

    @Override
    public void setActionButtons(String jsonStr) {

    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    @Override
    public String getPathId() {
        return null;
    }

    protected JSONObject buildParams() {
        return null;
    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void showLoadingPage() {
        // gameMode should be set before loading, since it picks which loading view appears here
        // and whether onPageFinished delays hiding it.
        if (gameMode) {
            ViewUtils.show(gameLoadingView);
        } else {
            ViewUtils.show(loadingView);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    public void setGameMode(boolean gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * After this, the fields are null, so later calls such as loadPage, goBack or reload hit the
     * null checks and do nothing. The timeout task is removed so it cannot run against released
     * views.
     */
    public void destroy() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }

        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }

        if (errorView != null) {
            errorView.setRetryClickListener(null);
            errorView = null;
        }

        setLoadedListener(null);
        setChooserCallback(null);
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        handler = null;
        timeoutTask = null;
    }

    public String getUrl() {
        return url;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLoadedListener(LoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public void setWebInterface(WebContainer listener) {
        // Before inflation there is no web view to bind to, and the call is ignored.
        if (webView == null) {
            return;
        }

        if (listener == null) {
            webInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new BaseWebInterface(getContext(), webView, listener);
        }

        // A later call builds and binds a fresh interface; the previous instance is not destroyed
        // here.
        webView.setJavascriptInterface(webInterface);
    }

    /**
     * 加载网页，通过post的方式，参数中放入了公共参数。
     * @param url          链接
     * @param extraParams  其他参数
     * @param attachHeader 是否附带公共参数phead
     */
    public void loadUrlWithParams(String url, String extraParams, boolean attachHeader) {
        // Stores everything loadPage reads, so retry from the error view repeats this same POST.
        this.postMode = true;
        this.url = url;
        this.attachHeader = attachHeader;
        this.extraParams = extraParams;
        loadPage();
    }

    /**
     * @param attachHeader 是否将公共参数phead放入请求头
     */
    public void loadUrlWithHeader(String url, boolean attachHeader) {
        // extraParams is not reset, so values from an earlier loadUrlWithParams call still count
        // toward the non-empty check in loadPage.
        postMode = false;
        this.url = url;
        this.attachHeader = attachHeader;
        loadPage();
    }

    /**
     * @return WebView是否可以返回
     */
    public boolean canGoBack() {
        // False once destroy has run, since the web view is then null.
        return webView != null && webView.canGoBack();
    }

    public void setChooserCallback(BaseWebChromeClient.FileChooserListener chooserCallback) {
        this.chooserCallback = chooserCallback;
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from onProgressChanged each time progress reports 100, which can happen more than
     * once per page.
     */
    public interface LoadedListener {
        public void onLoaded();
    }

    /**
     * Called after a pull-to-refresh has started reloading the web view.
     */
    public interface RefreshListener {
        public void onRefresh();
    }

    /**
     * Receives the flag passed to enableOnResumeOnPause; this class does not act on it itself.
     */
    public interface ResumePauseListener {
        public void onResumePauseChanged(boolean enable);
    }

    public void setResumePauseListener(ResumePauseListener resumePauseListener) {
        this.resumePauseListener = resumePauseListener;
    }

    /**
     * Receives the flag passed to enableReloadWhenLogin.
     */
    public interface ReloadListener {
        public void onReloadChanged(boolean enable);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * Receives the web view's new vertical scroll offset on every scroll change.
     */
    public interface ScrollListener {
        public void onScroll(int scrollY);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


}
