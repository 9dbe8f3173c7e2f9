/*
 * Exposes native app services to a DSBridge web page: each JavascriptInterface method reads the
 * page's JSON argument and either returns a value directly or answers through a CompletionHandler.
 * Push-style events such as ad status and network changes are sent by evaluating global page
 * functions (sdkAdListener, adViewListener, onNetworkStatusChanged) in the DWebView. The web view
 * and its WebContainer are held weakly, and most view work is moved to the UI thread, where queued
 * runnables check isDestroyed before touching views. Two ad caches keyed by position back two
 * flows: loadAdSdk then showAd for full-screen ads, and loadAdView, showAdView and hideAdView for
 * a native banner inside the container's banner view. destroy releases the workers, the share
 * manager and the network listener when the page is torn down.
 */
package com.obraren.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.net.core.WeChatAuthListener;
import com.net.core.PhoneUtils;
import com.net.core.ThreadUtils;
import com.net.core.LoginListener;
import com.net.core.LoginToken;
import com.net.core.AppConfig;
import com.net.core.StoragePaths;
import com.net.core.LaunchStatusEvent;
import com.net.core.DownloadManager;
import com.net.core.AuthManager;
import com.net.core.AuthResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.ImageUtils;
import com.obraren.base.utils.BrowserUtils;
import com.obraren.base.utils.NotchUtils;
import com.obraren.base.utils.NotificationUtils;
import com.obraren.base.utils.CompressUtils;
import com.obraren.base.utils.PackageUtils;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.base.utils.DensityUtils;
import com.obraren.business.R;
import com.obraren.business.bean.AdDialogBean;
import com.obraren.business.net.NetHelper;
import com.obraren.business.permission.MustCheckPermissionActivity;
import com.obraren.business.share.ShareManager;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.ContactsUtils;
import com.obraren.business.utils.LogUtils;
import com.obraren.business.utils.SpUtils;
import com.obraren.business.utils.contacts.SelectContactsActivity;
import com.obraren.business.utils.contacts.ContactsPermissionCallback;
import com.obraren.business.view.AdDialogView;
import com.obraren.business.view.AdTipView;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.AdWorker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * One instance is bound to one DWebView and one WebContainer. Subclasses reach them through
 * getWebView, getContainer and getActivity. getWebView returns null after destroy because destroy
 * drops its reference, while getContainer keeps working until the container itself is collected.
 */
public class BaseWebInterface {
    /**
     * Context given at construction. Both ad paths cast it to Activity when creating an AdWorker,
     * so those paths need an Activity here. destroy clears it, which is why UI runnables read it
     * again when they run and return on null.
     */
    protected Context mContext;

    /**
     * Raised by destroy and checked at the start of queued UI runnables, so work posted before
     * teardown does nothing if it only runs afterwards.
     */
    protected boolean isDestroyed = false;
    /**
     * Weak so the bridge does not keep the web view alive. destroy also sets the reference field
     * itself to null, and getWebView handles both that and a collected referent.
     */
    protected WeakReference<DWebView> webViewReference;
    /**
     * destroy never clears this reference, so runnables that skip the isDestroyed check can still
     * reach a container that is alive after teardown.
     */
    protected WeakReference<WebContainer> containerReference;

    /**
     * Only wraps the view and the container in weak references. No listeners or ad workers exist
     * until the page calls the matching bridge methods.
     */
    public BaseWebInterface(Context context, DWebView view, WebContainer container){
        this.mContext = context;
        webViewReference = new WeakReference<>(view);
        containerReference = new WeakReference<>(container);
    }

    //创建广告加载缓存
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Load state per position for full-screen ads, next to mAdWorkers, which keeps one worker per
     * position for reuse. loadAdSdk writes false before each load, onAdLoaded flips it to true,
     * and showAd shows only when it is true. A missing key means the position was never loaded.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();
    /**
     * Latest CompletionHandler per position. The listener of a cached worker looks the handler up
     * here at event time instead of capturing it, so a second loadAdSdk for the same position
     * moves all later events to the newer page call.
     */
    private final HashMap<String, CompletionHandler> mAdHandlers = new HashMap<>();
    /**
     * Created lazily by showAdDialog or preloadAdDialog and then reused. Both methods reattach it
     * to the current activity before use, and closeAdDialog dismisses it when present.
     */
    private AdDialogView mAdDialogView;
    /**
     * Optional caption for the next full-screen ad. showAd replaces it on every call and leaves it
     * null when no tip is given. The loadAdSdk listener shows it on onAdShowed and hides it on
     * onAdClosed.
     */
    private AdTipView mAdTipView;
    //创建原生广告加载缓存
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    /**
     * Native banner counterpart of the loaded map: loadAdView writes false before each load,
     * onAdLoaded writes true, and showAdView requires true. The worker map above it holds one
     * worker per position, each built with the container's banner view.
     */
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();
    /**
     * Banner layout params captured on the first loadAdView only. Later loads change just the
     * width on the same object, so the WRAP_CONTENT height set once stays in force.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    //原生广告加载中标志
    private boolean mAdLoading = false;
    /**
     * Latch for the banner layout listener. While false, the next layout with a tall enough banner
     * reports its size to the page. The listener sets it to true, and hideAdView resets it so the
     * next display reports again.
     */
    private boolean mAdWorkerForNativeIsShow;
    /**
     * The single layout listener currently attached to the banner view. loadAdView removes the
     * previous one before adding a new one, so listeners from earlier loads do not pile up.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    /**
     * Pending contacts picker request. A new pick cancels the old one first, and destroy cancels
     * it so its result is not delivered to a page that is gone.
     */
    private ContactsPickerCallback contactsPickerCallback;

    /**
     * Tears down in an order that matters. The picker callback is cancelled and isDestroyed raised
     * before the context is cleared, so runnables already queued see the flag. Each cached worker
     * in both maps is destroyed before its map is dropped, and the network listener is
     * unregistered last.
     */
    public void destroy(){
        if (contactsPickerCallback != null) {
            contactsPickerCallback.cancel();
        }

        // Raised before anything is nulled, so a UI runnable that starts during teardown returns
        // early instead of using half-cleared fields.
        isDestroyed = true;
        webViewReference = null;
        mContext = null;
        ShareManager.getInstance().release();
        // The maps are set to null right after their workers are destroyed, and later code that
        // reads them checks for null first.
        if (mAdWorkers != null) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkers = null;
        }
        mAdLoaded = null;
        mAdTipView = null;

        if (mAdWorkersForNative != null) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkersForNative = null;
        }
        mAdLoadedForNative = null;
        mLayoutParams = null;
        mOnLayoutChangeListener = null;
        // Unregisters only when the page registered a listener at some point. The field keeps its
        // value afterwards.
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }
    }

    /**
     * 设置按钮
     * @param json 按钮json
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject json) throws JSONException {
        //设置按钮
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The container receives the raw JSON text unchanged. Nothing is validated here,
                // and when the container is gone the update is dropped.
                WebContainer container = getContainer();
                if (container != null) {
                    container.setActionButtons(json.toString());
                }
            }
        }, false);
    }

    /**
     * 获取dweb的容器
     */
    protected DWebView getWebView(){
        // Returns null both when destroy has dropped the reference and when the view was
        // collected. Callers check the result before loading JavaScript into it.
        return webViewReference != null ? webViewReference.get() : null;
    }

    /**
     * 获取当前webview的container
     */
    protected WebContainer getContainer(){
        // Returns null only when the reference was never set or the container was collected,
        // because destroy does not clear this reference.
        return containerReference != null ? containerReference.get() : null;
    }

    protected Activity getActivity(){
        // Goes through the container, so it returns null once the container is gone. The ad
        // dialog, the tip view, the notch query and the logout page are all given whatever this
        // returns.
        WebContainer container = getContainer();
        return container != null ? container.getActivity() : null;
    }

    /**
     * 更新遮盖标题栏
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(JSONObject json, CompletionHandler handler) throws JSONException {
        // Null input returns before anything is queued, and the handler is not completed, so the
        // page callback never fires in that case.
        if (json == null) {
            return;
        }
        //更新遮盖标题栏
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                //销毁查容器直接返回
                if (isDestroyed) {
                    return;
                }
                // The covered bar is updated before the reply is built, so the heights the page
                // receives belong to the updated layout.
                WebContainer container = getContainer();
                if (container != null) {
                    container.updateCoveredActionBar(json);
                }
                // The reply carries statusBarHeight and titleBarHeight, both passed through
                // DensityUtils.px2dip. The title bar value comes from the
                // business_common_actionbar_height dimension resource.
                JSONObject result = new JSONObject();
                try {
                    //计算出状态栏高度，并转换成dp
                    result.put("statusBarHeight", DensityUtils.px2dip(StatusBarUtils.getStatusBarHeight(mContext)));
                    //计算中标题栏高度，并转换成dp
                    result.put("titleBarHeight", DensityUtils.px2dip(mContext.getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height)));
                    //更新成功
                    handler.complete(result.toString());
                } catch (Exception e) {
                    // A failure while building the reply is only logged. The handler then never
                    // completes and the page's callback does not fire.
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 更新提示的状态
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        //更新提示状态
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    // optInt yields 0 when tipType is missing or not numeric, so the container
                    // receives 0 in that case.
                    int tipType = json.optInt("tipType");
                    container.updateTipStatus(tipType);
                }
            }
        }, false);
    }


    /**
     * 保存base64图片到相册
     */
    @JavascriptInterface
    public void saveBase64Picture(final JSONObject json, final CompletionHandler handler) throws JSONException {
        // 保存base64图片到相册
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread through runInWorkThread, so decoding and writing the
                // image do not block the UI thread.
                String picData = json.optString("picData");
                // After destroy the context is null, and the call ends without replying to the
                // page.
                if (mContext == null) {
                    return;
                }
                //base64图片不为空
                JSONObject result = new JSONObject();
                // An empty picData also ends without a reply. Only a non-empty payload produces
                // status 1 on success or status 2 on failure.
                if (!TextUtils.isEmpty(picData)) {
                    try {
                        byte[] bytes = Base64.decode(picData, Base64.DEFAULT);
                        // Base64.decode throws IllegalArgumentException for malformed input, and
                        // that exception lands in the catch below as status 2. The save that
                        // follows passes an empty url, which makes saveImageToGallery choose JPEG,
                        // and passes scan as false.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        //保存到相册
                        saveImageToGallery(bitmap, "", false);
                        //保存成功
                        result.put("status", 1);
                        // Status 1 is sent only after saveImageToGallery returns without throwing.
                        handler.complete(result.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            result.put("status", 2);
                            handler.complete(result.toString());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * 加上时间戳后压缩数据，并转成base64
     */
    @JavascriptInterface
    public String saveDateForCompress(JSONObject json) {
        // Adds the timestamp to the caller's object in place, so the same object carries it
        // afterwards. The JSON text is then encoded with the platform default charset, passed to
        // CompressUtils.compress with the argument 3, and base64-encoded with NO_WRAP so the
        // result is one line.
        try {
            json.put("timestamp", System.currentTimeMillis());
            byte[] bytes = CompressUtils.compress(json.toString().getBytes(), 3);
            return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the plain JSON text is returned instead, so the page receives either
            // base64 or raw JSON from this method and has to handle both.
            return json.toString();
        }
    }

    /**
     * 显示广告
     */
    @JavascriptInterface
    public void showAd(final JSONObject json) throws JSONException {
        // With ads switched off, the page is told through sdkAdListener with status 9 plus the
        // position, and no worker is touched.
        final String position = json.optString("position");
        if (AdSwitch.getInstance().isAdClosed()) {
            //广告关闭时不显示广告
            JSONObject result = new JSONObject();
            result.put("position", position);
            try {
                result.put("status", 9);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DWebView webView = getWebView();
            if (webView != null) {
                webView.loadUrl("javascript:sdkAdListener(" + result.toString() + ")");
            }
            return;
        }
        // Shows only when loadAdSdk created a worker for this position and its onAdLoaded has
        // fired. Otherwise the call does nothing and sends no event.
        final AdWorker adWorker = mAdWorkers.get(position);
        Boolean loaded = mAdLoaded.get(position);
        //已经加载，并且成功了的广告
        if (mAdLoaded != null && loaded != null && adWorker != null && loaded) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    //正在销毁中，直接返回
                    if (isDestroyed) {
                        return;
                    }
                    //创建广告下面的文字控件
                    mAdTipView = null;
                    // The tip view is rebuilt on each call and left null when tip is empty, so
                    // onAdShowed shows a caption only for calls that asked for one.
                    if (!TextUtils.isEmpty(json.optString("tip"))) {
                        mAdTipView = new AdTipView(getActivity());
                        mAdTipView.setTip(position, json.optString("tip"), json.optString("imgUrl"));
                    }
                    // The outcome of show reaches the page through the listener created in
                    // loadAdSdk, for example status 4 when shown, 5 when showing failed and 6 when
                    // closed.
                    adWorker.show();
                }
            }, false);
        }
    }

    /**
     * 展示对话框广告
     * @param json  对话框信息
     */
    @JavascriptInterface
    public void showAdDialog(final JSONObject json, final CompletionHandler handler) {
        // The dialog view is reused across calls but reattached to getActivity each time, so it is
        // bound to the activity of the current container.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                //销毁中直接返回
                if (isDestroyed) {
                    return;
                }
                try {
                    if (mAdDialogView == null) {
                        mAdDialogView = new AdDialogView(getActivity());
                    }
                    mAdDialogView.attachActivity(getActivity());
                    // The page JSON is mapped onto AdDialogBean with fastjson. A parse failure is
                    // caught below and logged, and the handler is then never completed.
                    AdDialogBean bean = JSON.parseObject(json.toString(), AdDialogBean.class);
                    mAdDialogView.show(bean, new AdDialogView.OnClickTextListener() {
                        @Override
                        public void onClick(String clickText) {
                            // The handler is completed from the click listener with the clicked
                            // text under clickText, so the page's call stays open until the user
                            // taps.
                            JSONObject result = new JSONObject();
                            try {
                                result.put("clickText", clickText);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(result.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 关闭对话框广告
     */
    @JavascriptInterface
    public void closeAdDialog(JSONObject json) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog view has been created yet.
                if (mAdDialogView != null) {
                    mAdDialogView.dismiss();
                }
            }
        }, false);
    }

    /**
     * 隐藏原生广告
     */
    @JavascriptInterface
    public void hideAdView(final JSONObject json) throws JSONException {
        // With ads switched off, the banner is left as it is and no UI work is queued.
        if (AdSwitch.getInstance().isAdClosed()) {
            //广告关闭时直接返回
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                //销毁中直接返回
                if (isDestroyed) {
                    return;
                }
                WebContainer container = getContainer();
                if (container == null) {
                    return;
                }
                // The banner view belongs to the container. Only its visibility and the size latch
                // change here; the worker stays cached with its loaded flag, so showAdView can
                // display it again without a new load.
                ViewGroup bannerContainer = container.getBannerContainer();
                if (bannerContainer == null) {
                    return;
                }
                //标志，广告已经隐藏了
                mAdWorkerForNativeIsShow = false;
                // The latch is reset before hiding, so the layout listener reports the banner size
                // again the next time it is laid out with height.
                try {
                    bannerContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);

    }

    /**
     * 加载原生广告
     */
    @JavascriptInterface
    public void loadAdView(final JSONObject json) throws JSONException {
        // mAdLoading makes native loading non-reentrant. While one load is in flight, further
        // calls are dropped, not queued. The listener clears the flag on showed, failed and show
        // failed, and on loaded when the cached worker is still present.
        if (mAdLoading) {
            return;
        }
        if (AdSwitch.getInstance().isAdClosed()) {
            //广告关闭时直接返回
            return;
        }
        if (json == null) {
            return;
        }
        final String position = json.optString("position");
        // Width arrives in dp and is converted to pixels once. The layout listener converts it
        // back with px2dip when it reports, so the page sees its own unit.
        final int width = DensityUtils.dip2px((float) json.optDouble("width"));
        // One adJson is shared by every listener callback of the worker created on this call and
        // is changed in place. Each event overwrites status but keeps width and height from an
        // earlier size report.
        final JSONObject adJson = new JSONObject();
        adJson.put("position", position);
        WebContainer container = getContainer();
        if (container == null) {
            return;
        }
        final ViewGroup bannerContainer = container.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }
        try {
            // JavascriptInterface methods are called on a WebView background thread, so clearing
            // the old banner content is posted to the UI thread rather than done here.
            ThreadUtils.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.removeAllViewsInLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The previous load's listener is removed before installing one that captures this call's
        // width and adJson.
        if (mOnLayoutChangeListener != null) {
            bannerContainer.removeOnLayoutChangeListener(mOnLayoutChangeListener);
            mOnLayoutChangeListener = null;
        }
        mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Reports once per display. When the width is positive and the laid-out height is
                // above 50 px, the page gets status 9 with width and height in dp. For example, a
                // banner laid out 300 px tall is reported, while one at 40 px waits for a later
                // layout.
                if (!mAdWorkerForNativeIsShow) {
                    int h = v.getHeight();
                    if (width > 0 && h > 50) {
                        mAdWorkerForNativeIsShow = true;
                        try {
                            adJson.put("status", 9);
                            adJson.put("width", DensityUtils.px2dip(width));
                            adJson.put("height", DensityUtils.px2dip(h));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DWebView webView = getWebView();
                        if (webView != null) {
                            webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                        }
                    }
                }
            }
        };
        bannerContainer.addOnLayoutChangeListener(mOnLayoutChangeListener);

        ThreadUtils.postToUIThread(new Runnable() {
            @Override
            public void run() {
                // The first time, the banner's own params object is captured and its height set to
                // WRAP_CONTENT, so the ad content decides the height the listener later reports.
                if (mLayoutParams == null) {
                    mLayoutParams = bannerContainer.getLayoutParams();
                    mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                mLayoutParams.width = width;
                // setLeft and setRight pin the banner horizontally to 0 through width right away,
                // and requestLayout asks for a full pass with the new params, which in turn fires
                // the layout listener.
                bannerContainer.setLeft(0);
                bannerContainer.setRight(width);
                bannerContainer.requestLayout();
            }
        });

        // A cached worker is reused. The loaded flag is reset to false first, so showAdView
        // refuses to show until this load reports onAdLoaded.
        AdWorker adWorker = mAdWorkersForNative.get(position);
        mAdLoadedForNative.put(position, false);

        if (adWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);
            // The listener captures the adJson and bannerContainer of the call that created the
            // worker. Later loads that reuse the worker still report through that first adJson,
            // with the position of that first call.
            adWorker = new AdWorker(((Activity) mContext), position, params, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Null-checked because destroy sets this map to null, and an SDK callback may
                    // arrive after teardown.
                    if (mAdLoadedForNative != null) {
                        mAdLoadedForNative.put(position, true);
                    }
                    // Status codes sent to adViewListener: 1 loaded, 2 failed, 3 clicked, 4
                    // showed, 5 show failed, 6 closed, 7 video finished, 8 onStimulateSuccess, 9
                    // onRewardFinish, 10 skipped. The size report from the layout listener also
                    // uses 9.
                    try {
                        adJson.put("status", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    // INVISIBLE rather than GONE keeps the banner in layout, so it is measured and
                    // the layout listener can pick up its height, while it stays hidden until
                    // showAdView positions it and makes it visible.
                    bannerContainer.setVisibility(View.INVISIBLE);
                    // The worker is read back from the cache instead of the outer variable. After
                    // destroy the map is null, so nothing is shown and mAdLoading stays set.
                    if (mAdWorkersForNative != null && mAdWorkersForNative.get(position) != null) {
                        final AdWorker adWorker = mAdWorkersForNative.get(position);
                        adWorker.show();
                        mAdLoading = false;
                    }

                    LogUtils.log("onAdLoaded");
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    // Failure and both show outcomes clear mAdLoading, so a new loadAdView is
                    // accepted. Click, close and video events leave the flag as it is.
                    mAdLoading = false;
                    try {
                        adJson.put("status", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }

                    LogUtils.log("onAdFailed " + errorMessage);
                }

                @Override
                public void onAdShowed() {
                    mAdLoading = false;
                    try {
                        adJson.put("status", 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onAdShowed");
                }

                @Override
                public void onAdShowFailed() {
                    mAdLoading = false;
                    try {
                        adJson.put("status", 5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onAdShowFailed");
                }

                @Override
                public void onAdClicked() {
                    try {
                        adJson.put("status", 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    try {
                        adJson.put("status", 6);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onAdClosed");
                }


                @Override
                public void onVideoFinish() {
                    try {
                        adJson.put("status", 7);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onVideoFinish");
                }

                @Override
                public void onSkippedVideo() {
                    try {
                        adJson.put("status", 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onSkippedVideo");
                }

                @Override
                public void onRewardFinish() {
                    try {
                        adJson.put("status", 9);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onRewardFinish");
                }

                @Override
                public void onStimulateSuccess() {
                    try {
                        adJson.put("status", 8);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:adViewListener(" + adJson.toString() + ")");
                    }
                    LogUtils.log("onStimulateSuccess");
                }
            });
            // The worker is cached only while the map exists. After destroy a new worker is still
            // created and loaded but not kept.
            if (mAdWorkersForNative != null) {
                mAdWorkersForNative.put(position, adWorker);
            }
        }
        // load runs for new and cached workers alike. mAdLoading is raised after the call returns.
        adWorker.load();
        mAdLoading = true;
    }

    /**
     * 分享接口
     * @param json  分享的内容
     */
    @JavascriptInterface
    public void share(JSONObject json, final CompletionHandler handler) {

        // type and content go to ShareManager unchanged, with the container's page title as the
        // share title. content must be a JSON object, since its toString result is passed on.
        int type = json.optInt("type");
        JSONObject content = json.optJSONObject("content");
        ShareManager.getInstance().with(mContext).setContent(content.toString()).setType(type).setTitle(getContainer().getWebviewTitle()).share(new UMShareListener() {
            // onStart is ignored. Only the final outcome answers the page.
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Each outcome shows a long toast and completes with status 1 for success or 0 for
                // both error and cancel, so the page cannot tell an error from a cancel by status
                // alone.
                ToastUtils.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
                //分享成功
                handler.complete("{\"status\":1}");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
                //分享失败
                handler.complete("{\"status\":0}");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
                //分享取消
                handler.complete("{\"status\":0}");

            }
        });
    }

    /**
     * 分享文字内容
     */
    @JavascriptInterface
    public void shareText(JSONObject json, final CompletionHandler handler) {
        // Same flow as share, but through shareText. The toasts and the reply values match share.
        int type = json.optInt("type");
        JSONObject content = json.optJSONObject("content");
        ShareManager.getInstance().with(mContext).setContent(content.toString()).setType(type).setTitle(getContainer().getWebviewTitle()).shareText(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
                //分享成功
                handler.complete("{\"status\":1}");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
                //分享失败
                handler.complete("{\"status\":0}");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
                //分享取消
                handler.complete("{\"status\":0}");

            }
        });

    }

    /**
     * 分享base64图片
     */
    @JavascriptInterface
    public void sharePic(JSONObject json, final CompletionHandler handler) {
        // Decoding is wrapped in a try, so malformed base64 completes with status 0. An empty
        // picData skips sharing and returns without completing the handler.
        try {
            int type = json.optInt("type");
            String picData = json.optString("picData");
            if (!TextUtils.isEmpty(picData)) {
                byte[] bytes = Base64.decode(picData, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // No content is set on this path. Only the type, the page title and the decoded
                // bitmap go to shareImage.
                ShareManager.getInstance().with(mContext).setType(type).setTitle(getContainer().getWebviewTitle()).shareImage(bitmap, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
                        //分享成功
                        handler.complete("{\"status\":1}");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
                        //分享失败
                        handler.complete("{\"status\":0}");

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
                        //分享取消
                        handler.complete("{\"status\":0}");

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            //分享失败
            handler.complete("{\"status\":0}");

        }


    }

    /**
     * 打开分享页面
     */
    @JavascriptInterface
    public void showSharePage(JSONObject json) {
        // The whole JSON argument is URL-encoded into the sharecontent query parameter of an
        // ARouter route, so the share screen receives it as one string.
        String url = "demoapp://demoapp.example/business/share/ShareActivity?sharecontent=" + Uri.encode(json.toString());
        ARouter.getInstance().build(Uri.parse(url)).navigation();
    }

    /**
     * 通过browser打开
     */
    @JavascriptInterface
    public void openByBrowser(JSONObject json, final CompletionHandler handler) {
        // The handler is completed on every path, with status true or false from
        // BrowserUtils.openUrl. A missing url becomes an empty string that is passed on unchanged.
        String url = json.optString("url");
        JSONObject result = new JSONObject();
        try {
            if (BrowserUtils.openUrl(mContext, url)) {
                result.put("status", true);
            } else {
                result.put("status", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());

    }

    /**
     * 保存图片
     * @param bitmap 图片
     * @param url 链接
     */
    private void saveImageToGallery(Bitmap bitmap, String url, boolean scan) {
        // Returns without saving after destroy, when the context is null.
        if (mContext == null) {
            return;
        }
        // The file name is the current time in milliseconds. The format follows the url: a url
        // ending in .png gives PNG and a name like 12345.png. Anything else, including the empty
        // url from saveBase64Picture, gives JPEG and 12345.jpg.
        String name = "" + System.currentTimeMillis();
        String filePath = StoragePaths.IMAGE_DIR + File.separator + name;
        Bitmap.CompressFormat format;
        if (url.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
            filePath += ".png";
        } else {
            format = Bitmap.CompressFormat.JPEG;
            filePath += ".jpg";
        }
        // The bare name without extension is passed separately from the full path, and the scan
        // flag from the caller is forwarded unchanged.
        ImageUtils.saveBitmap(mContext, bitmap, scan, filePath, name, format);
    }

    /**
     * 保存网络图片到相册
     */
    @JavascriptInterface
    public void savePicture(final JSONObject json) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The Glide request is started on the UI thread after the context check. The
                // bitmap arrives later in onResourceReady and is saved with scan set to true. A
                // failed load reaches no callback here, and the page is never told the outcome.
                final String url = json.optString("url");
                if (mContext == null) {
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            saveImageToGallery(bitmap, url, true);
                        }
                    });
                }
            }
        }, false);
    }


    /**
     * 网络链接状态改变监听者
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;

    /**
     * 获取网络情况
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject json, CompletionHandler handler) {
        // The state is empty when disconnected and otherwise the name from the private helper, so
        // the page gets for instance {"state":"WIFI"} or {"state":""}.
        boolean networkConnected = NetworkUtils.isConnected();
        String networkState = "";
        if (networkConnected) {
            networkState = getNetworkState();
        }
        JSONObject result = new JSONObject();
        try {
            result.put("state", networkState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * 获取网络链接状态
     */
    private String getNetworkState() {
        // Maps NetworkUtils types to fixed names. Any type not listed falls to default and yields
        // the empty string, which is the same value the page gets when disconnected.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String networkState = "";
        switch (networkType) {
            case NETWORK_ETHERNET:
                networkState = "ETHERNET";
                break;
            case NETWORK_WIFI:
                networkState = "WIFI";
                break;
            case NETWORK_4G:
                networkState = "4G";
                break;
            case NETWORK_3G:
                networkState = "3G";
                break;
            case NETWORK_2G:
                networkState = "2G";
                break;
            case NETWORK_UNKNOWN:
                networkState = "UNKNOWN";
                break;
            default:
                break;
        }
        return networkState;
    }

    /**
     * 注册网络链接状态改变监听
     */
    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject json) {
        // Registering again replaces the previous listener, so at most one is active per bridge
        // instance.
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }
        // One state object is shared by both callbacks and overwritten each time. The page
        // receives connected and state, for example {"connected":true,"state":"4G"} after a switch
        // to 4G, or {"connected":false,"state":""}.
        final JSONObject state = new JSONObject();
        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {

                try {
                    state.put("connected", false);
                    state.put("state", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    webView.loadUrl("javascript:onNetworkStatusChanged(" + state.toString() + ")");
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    state.put("connected", true);
                    // The type argument of onConnected is ignored, and the type is queried again
                    // through getNetworkState.
                    state.put("state", getNetworkState());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getWebView() != null) {
                    getWebView().loadUrl("javascript:onNetworkStatusChanged(" + state.toString() + ")");
                }
            }
        };
        // 网络改变监听注册
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    /**
     * 取消注册监听者
     */
    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject json) {
        // The current field is passed as it is, and it is not cleared here.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
    }

    /**
     * 下载应用
     * @param downloadUrl 下载地址
     * @param pkgname 包名
     */
    @JavascriptInterface
    public void downloadFile(final String downloadUrl, final String pkgname) {
        // Takes two plain strings rather than a JSON object. A missing context or a blank package
        // name stops the call before any download starts.
        if (mContext == null) {
            return;
        }
        if (pkgname == null || TextUtils.isEmpty(pkgname.trim())) {
            return;
        }
        DownloadManager.getInstance(mContext).download(downloadUrl, pkgname, null, false);
        // The notification text is the download url followed by a fixed message, with the business
        // app icon.
        PackageUtils.showNotification(R.drawable.business_app_icon, mContext, downloadUrl, downloadUrl + "开始下载");
        //显示消息
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The toast is shown directly only when already on the main looper. Bridge calls
            // normally arrive on a background thread, so the else branch posts it to the UI
            // thread.
            ToastUtils.makeText(mContext, "应用安装包已经开始下载，您可以在通知栏点击暂停", Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.postToUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, "应用安装包已经开始下载，您可以在通知栏点击暂停", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 打开应用
     */
    @JavascriptInterface
    public void launchApp(JSONObject json, CompletionHandler handler) {
        // The handler is completed on every path: status 0 for missing JSON or an empty pkgname,
        // and otherwise 1 or 0 from PackageUtils.launchApp.
        JSONObject result = new JSONObject();
        if (json == null) {
            try {
                result.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }
        String pkgName = json.optString("pkgname");
        if (TextUtils.isEmpty(pkgName)) {
            try {
                result.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(result.toString());
            return;
        }
        int code = 0;
        if (PackageUtils.launchApp(mContext, pkgName)) {
            code = 1;
        }
        try {
            result.put("status", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * 通过arouter打开页面，可选关闭当前页面
     */
    @JavascriptInterface
    public void launch(JSONObject json) throws JSONException {
        // param is an ARouter route URI. With closeSelf set, the container closes only in
        // onArrival, after navigation reached its target, so a route that does not arrive leaves
        // the page open.
        if (json == null) {
            return;
        }
        String param = json.optString("param");
        boolean closeSelf = json.optBoolean("closeSelf");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(param));
            if (closeSelf) {
                postcard.navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        WebContainer container = getContainer();
                        if (container != null) {
                            container.close();
                        }
                    }
                });
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            // A bad route or a navigation exception is only logged, and the page gets no reply
            // because this method has no handler.
            e.printStackTrace();
        }
    }

    /**
     * 是否安装了某个app应用
     * @param json  应用信息
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject json, final CompletionHandler handler) throws JSONException {
        // Missing JSON or an empty pkgname returns without completing the handler, unlike
        // launchApp, which answers status 0 in those cases.
        if (json == null) {
            return;
        }
        String pkgName = json.optString("pkgname");
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        int code = 0;
        if (PackageUtils.isAppInstalled(mContext, pkgName)) {
            code = 1;
        }
        JSONObject result = new JSONObject();
        result.put("status", code);
        handler.complete(result.toString());
    }

    /**
     * 此页面能否返回
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        // enable defaults to false when missing, so an empty object passes false to the container.
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    /**
     * 是否允许下拉刷新
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        // As with back handling, a missing enable turns pull-to-refresh off.
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    /**
     * 下拉刷新结束
     */
    @JavascriptInterface
    public void onRefreshComplete(JSONObject json) throws JSONException {

        // The argument is ignored. The container is only told that the refresh finished.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * 跳转到小程序
     */
    @JavascriptInterface
    public void launchMini(JSONObject json) throws JSONException {
        // sourceId defaults to the configured mini program id, and a miniprogramType of 0,
        // including a missing one, is replaced by the release type constant. An empty path leaves
        // req.path unset. The result of sendReq is not passed back to the page.
        String path = json.optString("path");
        String sourceId = json.optString("sourceId", AppConfig.WX_MINI_PROGRAM_ID);
        int miniprogramType = json.optInt("miniprogramType");
        if (miniprogramType == 0) {
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConfig.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = sourceId;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }

    /**
     * 从系统联系人中选择手机号码
     */
    @JavascriptInterface
    public void pullUpSystemContactsSelectPhone(JSONObject json, CompletionHandler handler) {
        //从系统联系人中选择手机号码
        try {
            // Only one pick can be pending. An older callback is cancelled before a new one takes
            // the handler, and the picker screen is started with the application context.
            if (contactsPickerCallback != null) {
                contactsPickerCallback.cancel();
            }
            contactsPickerCallback = new ContactsPickerCallback(handler);
            SelectContactsActivity.selectContacts(AppContext.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks ContactsUtils for contacts permission and completes with the boolean under the key
     * permissionConstants once the callback reports the result.
     */
    @JavascriptInterface
    public void applyConstantsPermission(JSONObject json,  CompletionHandler handler) throws JSONException {
        //申请联系人权限，回调结果
        ContactsUtils.requestPermission(AppContext.getContext(), new ContactsPermissionCallback() {

            @Override
            public void onResult(boolean permissionConstants) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("permissionConstants", permissionConstants);
                    handler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A synchronous check whose reply key is canReadConstants. The handler is completed on the
     * calling thread.
     */
    @JavascriptInterface
    public void canReadConstants(JSONObject json,  CompletionHandler handler) throws JSONException {
        try {
            JSONObject result = new JSONObject();
            result.put("canReadConstants", ContactsUtils.canReadContacts());
            handler.complete(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getContactsList(JSONObject json,  CompletionHandler handler) throws JSONException {
        try {
            JSONObject result = new JSONObject();
            // The list is serialized to a JSON string with Gson and then stored as a string value,
            // so the page must parse contactsList a second time to get the array.
            result.put("contactsList", new Gson().toJson(ContactsUtils.getContacts(AppContext.getContext())));
            handler.complete(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网页存储的键值
     */
    @JavascriptInterface
    public String getItem(JSONObject json) {
        // Keys are prefixed with WEB_KEY_VALUE- in the web store, so page key user reads
        // WEB_KEY_VALUE-user. The value field of the argument is the default returned when nothing
        // is stored, and it is empty when absent.
        String key = json.optString("key");
        String defaultValue = json.optString("value", "");
        return SpUtils.getWebStore(AppContext.getContext()).getString("WEB_KEY_VALUE-" + key, defaultValue);
    }

    /**
     * 设置网页存储的键值
     */
    @JavascriptInterface
    public boolean setItem(JSONObject json) {
        // A missing key or value becomes an empty string. The method returns the boolean from
        // commit, so the page learns whether the write was stored.
        String key = json.optString("key");
        String value = json.optString("value");
        SpUtils spUtils = SpUtils.getWebStore(AppContext.getContext());
        spUtils.putString("WEB_KEY_VALUE-" + key, value);
        return spUtils.commit();
    }

    /**
     * 移除网页存储的键值
     */
    @JavascriptInterface
    public void removeItem(JSONObject json) {
        String key = json.optString("key");
        // Uses the same prefix as getItem and setItem, so removing page key a deletes
        // WEB_KEY_VALUE-a.
        SpUtils.getWebStore(AppContext.getContext()).remove("WEB_KEY_VALUE-" + key);
    }

    /**
     * 是否需要到推广用户的页面
     */
    @JavascriptInterface
    public int whetherToPromoteUsers(JSONObject json) {
        // Turns the stored IS_WHETHER_TO_PROMOTE_USERS flag into 1 or 0 for the page. A missing
        // flag reads as false and gives 0.
        int isPush = 0;
        //是否需要链接到推广用户的界面
        boolean isWhetherToPromoteUsers = SpUtils.getInstance(AppContext.getContext()).getBoolean("IS_WHETHER_TO_PROMOTE_USERS", false);
        if (isWhetherToPromoteUsers) {
            isPush = 1;
        }
        return isPush;
    }

    /**
     * 调整权限允许状态的页面
     */
    @JavascriptInterface
    public void startPermissionRequest(JSONObject json) {
        // The permission check is posted through a new Handler, and the CAN_CHECK_PERMISSION flag
        // is written as 1 and committed right away, before the posted check runs.
        new Handler().post(() -> {
            MustCheckPermissionActivity.checkPermission();
        });
        SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
        spUtils.putInt("CAN_CHECK_PERMISSION", 1);
        spUtils.commit();
    }

    /**
     * 是否隐藏广告
     */
    @JavascriptInterface
    public boolean isHideAllAd(JSONObject json) {
        // Returns false whatever the argument, so the page never hides its ads on this answer.
        return false;
    }

    /**
     * 复制剪切板
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject json) throws JSONException {
        // Null JSON or empty content is ignored rather than clearing the clipboard.
        if (json == null) {
            return;
        }
        final String content = json.optString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The context is read when the runnable runs, so a call queued before destroy
                // returns without writing.
                Context context = mContext;
                if (context == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
            }
        }, false);
    }

    /**
     * 获取剪切板文本
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject json, CompletionHandler handler) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }
                // getText can return null when the clipboard holds no text, and JSONObject.put
                // with a null value removes the key, so the reply is then an empty object.
                try {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    JSONObject result = new JSONObject();
                    result.put("clipboardText", cmb.getText());
                    handler.complete(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * 打开通知
     */
    @JavascriptInterface
    public void openNotification(JSONObject json) throws JSONException {
        // The argument is ignored. The settings screen is opened with the bridge context.
        NotificationUtils.openNotificationSettings(mContext);
    }

    /**
     * 通知是否打开
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject json, CompletionHandler handler) throws JSONException {
        // The page is answered first. The same result is then sent to SensorsData as the
        // if_allow_notification event with a boolean property, and a tracking failure cannot
        // affect the reply.
        JSONObject result = new JSONObject();
        int code = 0;
        if (NotificationUtils.isNotificationEnabled(mContext)) {
            code = 1;
        }
        result.put("status", code);
        handler.complete(result.toString());
        //埋点：是否允许系统通知
        boolean isAllowNotification = false;
        if (code != 0) {
            isAllowNotification = true;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("if_allow_notification", isAllowNotification);
            SensorsDataAPI.sharedInstance().track("if_allow_notification", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否上报广告sdk统计
     */
    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        // A missing enable becomes false, so statistics upload is switched off unless the page
        // asks for it.
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableUploadAdSdkStatistic(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }

        // Same pattern for reloading on login: the container gets false unless enable is true.
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }

        // Same pattern for lifecycle forwarding: a missing enable passes false to the container.
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);

    }

    /**
     * 预加载dialog
     */
    @JavascriptInterface
    public void preloadAdDialog(final JSONObject json) throws JSONException {
        // Skipped when ads are switched off or the JSON is null.
        if (AdSwitch.getInstance().isAdClosed()) {
            return;
        }
        if (json == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                //销毁中直接返回
                if (isDestroyed) {
                    return;
                }
                // Creates or reuses the shared dialog view, reattaches it to the current activity
                // and preloads the given position, so preload and show work on the same view.
                String position = json.optString("position");
                if (mAdDialogView == null) {
                    mAdDialogView = new AdDialogView(getActivity());
                }
                mAdDialogView.attachActivity(getActivity());
                mAdDialogView.preload(position);
            }
        }, false);
    }

    /**
     * 加载广告sdk。
     */
    @JavascriptInterface
    public void loadAdSdk(final JSONObject json, final CompletionHandler handler) throws JSONException {
        // Null JSON returns without any reply, leaving the page's call open.
        if (json == null) {
            return;
        }
        final String position = json.optString("position");
        final JSONObject adJson = new JSONObject();
        adJson.put("position", position);
        // With ads switched off, the page still gets status 1 as progress and through
        // sdkAdListener, so its flow goes on as if loaded. No worker exists, and a following
        // showAd answers status 9 instead of showing.
        if (AdSwitch.getInstance().isAdClosed()) {
            //广告关闭时直接回调
            try {
                adJson.put("status", 1);
                handler.setProgressData(adJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DWebView webView = getWebView();
            if (webView != null) {
                webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
            }
            return;
        }

        // The loaded flag is reset before loading, so a showAd that arrives during this reload
        // sees false and does nothing until onAdLoaded.
        AdWorker adWorker = mAdWorkers.get(position);
        mAdLoaded.put(position, false);
        // The cached worker's listener answers the latest call for its position.
        mAdHandlers.put(position, handler);
        if (adWorker == null) {
            // Events are split by whether they end the call. Loaded, showed, clicked, video
            // finished, skipped, reward finished and stimulate success go out through
            // setProgressData. Failed (2), show failed (5) and closed (6) call complete. Every
            // event is also sent to the global sdkAdListener function with the same codes as the
            // native banner.
            adWorker = new AdWorker(((Activity) mContext), position, null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    LogUtils.log("onAdLoaded");
                    // Null-checked because destroy sets this map to null, and the SDK can call
                    // back after teardown.
                    if (mAdLoaded != null) {
                        mAdLoaded.put(position, true);
                    }
                    try {
                        adJson.put("status", 1);
                        mAdHandlers.get(position).setProgressData(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    LogUtils.log("onAdFailed " + errorMessage);
                    try {
                        adJson.put("status", 2);
                        mAdHandlers.get(position).complete(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.log("onAdShowed");
                    try {
                        adJson.put("status", 4);
                        mAdHandlers.get(position).setProgressData(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                    // The tip view is the one built by the latest showAd. It appears only after
                    // the ad is actually displayed, and onAdClosed hides it again.
                    if (mAdTipView != null) {
                        mAdTipView.show(position);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.log("onAdShowFailed");
                    try {
                        adJson.put("status", 5);
                        mAdHandlers.get(position).complete(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.log("onAdClicked");
                    try {
                        adJson.put("status", 3);
                        mAdHandlers.get(position).setProgressData(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.log("onAdClosed");
                    if (mAdTipView != null) {
                        mAdTipView.hide();
                    }
                    try {
                        adJson.put("status", 6);
                        mAdHandlers.get(position).complete(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.log("onVideoFinish");
                    try {
                        adJson.put("status", 7);
                        mAdHandlers.get(position).setProgressData(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.log("onSkippedVideo");
                    try {
                        adJson.put("status", 10);
                        mAdHandlers.get(position).setProgressData(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.log("onRewardFinish");
                    try {
                        adJson.put("status", 9);
                        mAdHandlers.get(position).setProgressData(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.log("onStimulateSuccess");
                    try {
                        adJson.put("status", 8);
                        mAdHandlers.get(position).setProgressData(adJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:sdkAdListener(" + adJson.toString() + ")");
                    }
                }
            });
            // Cached, so later loads for this position reuse the same worker and listener, and the
            // listener finds the newest handler through mAdHandlers.
            mAdWorkers.put(position, adWorker);
        }
        // load runs for new and cached workers alike. For a cached worker, events reach the
        // handler stored just above.
        adWorker.load();
    }

    /**
     * webview下拉刷新
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject json) throws JSONException {
        // The argument is ignored. The container starts a pull-to-refresh on the UI thread when it
        // still exists.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    /**
     * 刷新页面
     */
    @JavascriptInterface
    public void reload(JSONObject json) throws JSONException {
        // The container's reload is posted to the UI thread. No reply goes back to the page.
        ThreadUtils.postToUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * 关闭此界面
     */
    @JavascriptInterface
    public void close(JSONObject json) throws JSONException {
        // The container is called directly on the calling thread, unlike the other container calls
        // in this class, which go through ThreadUtils.
        WebContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * 获取SIM卡手机号码
     */
    @JavascriptInterface
    public void getSimPhoneNumber(JSONObject json, CompletionHandler handler) {
        // Any exception while reading the number or building the reply is logged and leaves the
        // handler uncompleted.
        try {
            String phoneNumber = PhoneUtils.getPhoneNumber(AppContext.getContext());
            JSONObject result = new JSONObject();
            result.put("phoneNumber", phoneNumber);
            handler.complete(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载页
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject json) throws JSONException {
        // Posted to the UI thread. A missing container means the loading page is not shown.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    /**
     * 隐藏加载页
     */
    @JavascriptInterface
    public void hideLoadingPage(JSONObject json) throws JSONException {
        // The counterpart of showLoadingPage, with the same UI-thread hop and null check.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    /**
     * toast提示语。
     */
    @JavascriptInterface
    public void toast(JSONObject json) throws JSONException {
        // Null JSON or empty text is ignored. The toast uses the short duration and the context
        // current when the runnable runs, so it is skipped after destroy.
        if (json == null) {
            return;
        }
        final String text = json.optString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }
                ToastUtils.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    /**
     * 打开场景sdk页面
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject json) throws JSONException {
        // The JSON text is passed to SceneAdSdk.launch unchanged.
        SceneAdSdk.launch(mContext, json.toString());
    }

    /**
     * 打开转盘页面
     */
    @JavascriptInterface
    public void openWheelPage(JSONObject json, CompletionHandler handler) throws JSONException {
        // Null JSON returns without completing the handler.
        if (json == null) {
            return;
        }
        // First tries the key spelled "startFrom)" and uses "startFrom" when that lookup yields an
        // empty string. The handler is completed with no data after openWheel.
        String startFrom = json.optString("startFrom)");
        if (TextUtils.isEmpty(startFrom)) {
            startFrom = json.optString("startFrom");
        }
        SceneAdSdk.openWheel(startFrom);
        handler.complete();
    }

    /**
     * 打开注销页面
     */
    @JavascriptInterface
    public void openLogoutPage(JSONObject json) {
        // Uses the container's activity, which is null once the container is gone.
        SceneAdSdk.openLogoutPage(getActivity());
    }

    /**
     * 获取sceneSDK状态
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject json) throws JSONException {
        // Returns the SceneAdSdk status JSON string as it is, synchronously.
        return SceneAdSdk.getSDKStatusJson(mContext);
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject json) throws JSONException {
        // A missing startFrom is passed to the SDK as an empty string.
        SceneAdSdk.setStartFrom(json.optString("startFrom"));
    }

    @JavascriptInterface
    public String getPheadString(JSONObject json) throws JSONException {
        // Returns the text of NetHelper.buildCommonHeader for the bridge context, synchronously.
        return NetHelper.buildCommonHeader(mContext).toString();
    }

    /**
     * 获取手机状态栏的高度
     */
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject json, CompletionHandler handler) {
        // The BarUtils value is reported without going through DensityUtils, so it can differ from
        // the statusBarHeight that updateCoveredTitleBar sends.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        JSONObject result = new JSONObject();
        try {
            result.put("statusBarHeight", statusBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }


    /**
     * Accepts the call and does nothing.
     */
    @JavascriptInterface
    public void refreshWebViewSize(JSONObject json) {
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login(JSONObject json, CompletionHandler handler) {
        // Null JSON returns without replying. Otherwise the call completes with access_token and
        // status 1 on success, or status 0 on failure; the failure message is not passed on.
        if (json == null) {
            return;
        }
        AuthManager.getInstance().getLoginService().login(new LoginListener() {
            @Override
            public void onSuccess(LoginToken loginToken) {
                JSONObject result = new JSONObject();
                try {
                    result.put("access_token", loginToken.accessToken);
                    result.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(result.toString());
            }

            @Override
            public void onFailure(String message) {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", 0);
                    handler.complete(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 绑定第三方账号，目前支持微信
     */
    @JavascriptInterface
    public void bind(JSONObject json, CompletionHandler handler) {
        if (json == null) {
            return;
        }
        // Only type wechat is handled. Any other type returns without completing the handler.
        String type = json.optString("type");
        if ("wechat".equals(type)) {
            // A device without the app is answered with status 0 and a message before any
            // authorization starts.
            if (!AppContext.isWeChatInstalled(mContext)) {
                JSONObject result = new JSONObject();
                try {
                    result.put("msg", "授权失败，没有安装微信");
                    result.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(result.toString());
                return;
            }
            AuthManager.getInstance().getLoginService().weChatAuth(mContext, new WeChatAuthListener() {
                @Override
                public void onSuccess(AuthResult authResult) {
                    try {
                        // Authorization is followed by a bind request. Its success maps to status
                        // 1, and a VolleyError maps to status 0 with the error message.
                        AuthManager.getInstance().getUserService().bindWeChat(authResult, response -> {
                            JSONObject result = new JSONObject();
                            try {
                                result.put("status", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(result.toString());
                        }, (VolleyError error) -> {
                            JSONObject result = new JSONObject();
                            try {
                                result.put("msg", error.getMessage());
                                result.put("status", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(result.toString());
                        });
                    } catch (Exception e) {
                        // An exception thrown while starting the bind request is reported as a
                        // network error with status 0.
                        e.printStackTrace();
                        JSONObject result = new JSONObject();
                        try {
                            result.put("msg", "网络错误");
                            result.put("status", 0);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        handler.complete(result.toString());
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling authorization completes with status 0 and a fixed cancel message.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("msg", "微信授权取消操作");
                        result.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(result.toString());
                }

                @Override
                public void onError(String message) {
                    // An authorization error completes with status 0 and forwards the message it
                    // received.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("msg", message);
                        result.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(result.toString());
                }
            });
        }
    }

    /**
     * 通过事件获取启动状态
     */
    @JavascriptInterface
    public void getLaunchStatus(JSONObject json, CompletionHandler handler) {
        // The handler travels inside a LaunchStatusEvent on the default EventBus. Whichever
        // subscriber receives the event must complete it, and with no subscriber the page never
        // gets an answer.
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    /**
     * 获取刘海儿屏高度
     */
    @JavascriptInterface
    public void notchHeight(JSONObject json, CompletionHandler handler) {
        // The notch height is taken from the container's activity and completed under notchHeight,
        // whatever getActivity returned.
        JSONObject result = new JSONObject();
        try {
            result.put("notchHeight", NotchUtils.getNotchHeight(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * 在指定位置显示原生广告
     */
    @JavascriptInterface
    public void showAdView(JSONObject json) throws JSONException {
        // Shows only a banner whose loadAdView reached onAdLoaded. Coordinates are read as integer
        // dp relative to the web view.
        if (AdSwitch.getInstance().isAdClosed()) {
            return;
        }
        if (json == null) {
            return;
        }
        // x and y are converted to pixels and, on the UI thread, offset by the web view's screen
        // position. For example, if dip2px gives 30 for x and the web view sits at screen x 20,
        // the banner's x becomes 50.
        final int x = DensityUtils.dip2px(json.optInt("x"));
        final int y = DensityUtils.dip2px(json.optInt("y"));
        final String position = json.optString("position");
        //广告已经成功加载
        if (mAdWorkersForNative != null && mAdLoadedForNative != null && mAdWorkersForNative.get(position) != null && mAdLoadedForNative.get(position)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }
                    WebContainer container = getContainer();
                    if (container == null) {
                        return;
                    }
                    ViewGroup bannerContainer = container.getBannerContainer();
                    if (bannerContainer == null) {
                        return;
                    }

                    // A zero-duration animation sets x and y at once, and the banner is made
                    // visible only afterwards, so it appears already in place.
                    bannerContainer.animate().setDuration(0).x(x + container.getWebViewLocationOnScreen()[0]).y(y + container.getWebViewLocationOnScreen()[1]).start();
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }, false);
        }
    }

}
