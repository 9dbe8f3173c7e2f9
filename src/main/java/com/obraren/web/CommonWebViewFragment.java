/*
 * Hosts a routed web page: ARouter injects the URL, tab name and flags, and a QuanWebView shows
 * the page once the tab counts as selected. onCreate injects arguments and registers for EventBus,
 * onViewCreated binds the view and decides whether setup waits for selection, and firstInit wires
 * listeners, adjusts the URL host and loads the page. The page steers behaviour through the
 * enable* methods, which set flags for back-press takeover, JS resume/pause calls and reload after
 * login. File inputs store a pending ValueCallback and show a camera/album dialog. That callback
 * is then resolved with a MediaStore Uri, or with null on cancel, denial or failure.
 */
package com.obraren.web;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.net.core.ThreadUtils;
import com.obraren.base.utils.StatusBarUtils;
import com.net.core.AppContextHolder;
import com.net.core.AppConfig;
import com.net.core.SwitchEvent;
import com.net.core.WebViewTracker;
import com.net.core.LoginEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.base.utils.ToastUtils;
import com.obraren.base.utils.ImageUtils;
import com.obraren.base.utils.SystemBarUtils;
import com.obraren.base.view.BaseWebView;
import com.obraren.business.dialog.InfoUpdateDialog;
import com.obraren.business.net.NetHelper;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.FileUtils;
import com.obraren.business.view.QuanWebView;
import com.obraren.business.web.WebViewContainerFragment;
import com.obraren.business.web.QuanWebChromeClient;
import com.obraren.business.web.JsBridgeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/web/CommonWebViewFragment")
public class CommonWebViewFragment extends WebViewContainerFragment implements QuanWebChromeClient.FileChooserCallback, QuanWebView.LoadedListener {

    /**
     * onActivityResult uses these two codes to tell a gallery pick from a camera capture; both
     * take the same decode-and-insert path.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 10000;
    public static final int REQUEST_CODE_CAPTURE_CAMERA = 10001;
    /**
     * refreshStatusBar checks for these as plain substrings of the URL and needs both:
     * "...?hideTitle=true&enableLight=true" gives a light status bar, while "...?hideTitle=true"
     * alone gives a dark one.
     */
    private static final String KEY_HIDE_TITLE = "hideTitle=true";
    private static final String KEY_ENABLE_LIGHT = "enableLight=true";

    /**
     * Filled by ARouter.inject in onCreate; in debug builds checkUrlHost may rewrite it before the
     * first load.
     */
    @Autowired(name = "htmlUrl")
    protected String mRedirecturl;
    @Autowired(name = "tabName")
    protected String mTabName;
    /**
     * Read only when arguments exist: hasSelect becomes !mIsLazyInit, so the default false makes
     * the fragment count as selected straight away.
     */
    @Autowired(name = "isLazyInit")
    protected boolean mIsLazyInit = false;

    /**
     * Passed to the view in onViewCreated, before any page is loaded.
     */
    @Autowired(name = "gameMode")
    protected boolean gameMode = false;

    private QuanWebView mQuanWebView;
    /**
     * When true, back presses go to the page's JS onBackPressed() and WebView history is not used.
     */
    protected boolean takeOverBackPressed;
    // 是否回调页面的onResume/onPause
    protected boolean callbackWhenResumeAndPause;
    // 在登录后页面是否自动刷新
    protected boolean whenLoginReloadPage;
    /**
     * 系统照片选择框回调
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Array form of the pending file-chooser callback; only one of this and mUploadMsg is expected
     * to be set for a given chooser request.
     */
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Built on the first showPhotoDialog call and reused afterwards, so its listeners are attached
     * only once.
     */
    private InfoUpdateDialog mPhotoDialog;
    //记录是否有跳转到拍照和相册
    private boolean mIsGotoChoosePic;
    /**
     * 拍照文件
     */
    private File outputImageFile;
    @Override
    protected int layoutResID() {
        return R.layout.web_fragment_common_webview;
    }
    /**
     * The view must be bound here because firstInit, the lifecycle methods and the JS bridge calls
     * all go through mQuanWebView; hasSelect keeps the superclass value when there are no
     * arguments.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuanWebView = view.findViewById(R.id.finance_webview);
        mQuanWebView.setGameMode(gameMode);

        // 检测参数
        if (getArguments() != null) {
            hasSelect = !mIsLazyInit;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The status bar is made translucent before setup starts, so the first page draws under it.
     */
    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        SystemBarUtils.setTranslucent(getActivity(), true);
        tryInit();
    }

    /**
     * Until the tab is selected, the superclass resume handling is skipped, so a lazily set up tab
     * does no resume work early.
     */
    @Override
    protected void lazyLoadProxyFragmentOnResume() {
        if (!hasSelect) {
            return;
        }
        super.lazyLoadProxyFragmentOnResume();
    }

    /**
     * 内部真实初始化方法
     */
    @Override
    public void firstInit() {
        refreshStatusBar();
        // The tracker is attached with the URL as injected, because checkUrlHost below may still
        // rewrite mRedirecturl.
        WebViewTracker.getInstance().attach(mQuanWebView.getWebView(),mRedirecturl);
        mQuanWebView.setChooserCallback(this);
        mQuanWebView.setLoadedListener(this);
        mQuanWebView.enablePullToRefresh(false);
        mQuanWebView.setWebInterface(this);
        // Pull-to-refresh was just disabled, so this listener is an empty placeholder;
        // enablePullToRefresh can turn the gesture on later.
        mQuanWebView.setRefreshListener(new QuanWebView.RefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        // The host check must run before loadHomeData so that the first load uses the rewritten
        // URL.
        checkUrlHost();
        loadHomeData();
        try {
            // Reports a pageview_start event carrying the tab name and URL; a JSONException is
            // only logged and does not stop setup.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("$title",mTabName);
            jsonObject.put("$url",mRedirecturl);
            SensorsDataAPI.sharedInstance().track("pageview_start", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page's onPause() is called before the WebView itself is paused, while its scripts still
     * run; onResume does the reverse order.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!hasSelect()) {
            return;
        }
        if (callbackWhenResumeAndPause) {
            JsBridgeUtils.callJs((BaseWebView) mQuanWebView.getWebView(), "javascript:onPause()");
        }
        mQuanWebView.getWebView().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasSelect()) {
            return;
        }
        mQuanWebView.getWebView().onResume();
        if (callbackWhenResumeAndPause) {
            JsBridgeUtils.callJs((BaseWebView) mQuanWebView.getWebView(), "javascript:onResume()");
        }
        refreshStatusBar();
    }

    /**
     * Only notifies the page of a visibility change and leaves the WebView running; before init
     * there is no page to notify.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!hasInit()) {
            return;
        }
        if (isVisibleToUser) { // 可见
            if (callbackWhenResumeAndPause) {
                JsBridgeUtils.callJs((BaseWebView) mQuanWebView.getWebView(), "javascript:onResume()");
            }
        } else { // 不可见
            if (callbackWhenResumeAndPause) {
                JsBridgeUtils.callJs((BaseWebView) mQuanWebView.getWebView(), "javascript:onPause()");
            }
        }
    }

    /**
     * Older single-Uri chooser path; the callback waits until onActivityResult, a dialog dismissal
     * or a permission denial resolves it.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        showPhotoDialog();
    }

    /**
     * Array-based chooser path, resolved in the same places as the single-Uri one.
     */
    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadMsg5Plus = filePathCallback;
        showPhotoDialog();
    }

    private void refreshStatusBar() {
        if (mRedirecturl != null) {
            if (mRedirecturl.contains(KEY_HIDE_TITLE) && mRedirecturl.contains(KEY_ENABLE_LIGHT)) {
                StatusBarUtils.setStatusBarLight(getActivity());
            } else {
                StatusBarUtils.setStatusBarDark(getActivity());
            }
        }
    }

    /**
     * Type 3 reloads only when the page enabled reload-on-login; types 4 and 6 always reload; any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginEvent event) {
        if (!hasInit()) {
            return;
        }
        if (event == null || isDetached()) {
            return;
        }
        switch (event.getType()) {
            case 3:
                if (!whenLoginReloadPage) {
                    return;
                }
                if (isDetached() || mQuanWebView == null || mRedirecturl == null) {
                    return;
                }
                loadHomeData();
                break;
            case 4:
                loadHomeData();
                break;
            case 6:
                loadHomeData();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSwitchEvent(SwitchEvent event) {
        if (!hasInit()) {
            return;
        }
        if (event == null || isDetached()) {
            return;
        }
    }
    /**
     * Unregisters from EventBus, which stops login events from reaching a destroyed fragment, then
     * destroys the web view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mQuanWebView != null) {
            mQuanWebView.destroy();
        }
    }

    /**
     * Does nothing while the view or URL is missing, so an early event cannot load a null URL.
     */
    private void loadHomeData() {
        if (mQuanWebView != null && mRedirecturl != null) {
            mQuanWebView.loadUrlWithHeader(mRedirecturl, true);
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();
        refreshStatusBar();


    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes share this path, and the decoding and MediaStore insert run off the
        // main thread. The camera branch reads outputImageFile, which only getImageFromCamera()
        // assigns; the album branch reads the Uri in the result Intent.
        if ((requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_CAPTURE_CAMERA) && resultCode == Activity.RESULT_OK) {
            ThreadUtils.runInWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 使用新线程处理
                        String imageAbsolutePath = null;
                        // Gallery result: the content Uri is turned into a file path; a null data
                        // Uri leaves the path null, and that null reaches the callbacks.
                        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                            if (data.getData() != null) {
                                imageAbsolutePath = ImageUtils.getPathFromUri(getContext().getApplicationContext(), data.getData());
                            }
                        } else {
                            if (outputImageFile.exists() && outputImageFile.isFile()) {
                                imageAbsolutePath = outputImageFile.getPath();
                            }
                        }
                        Uri uri = null;
                        Bitmap bitmap;
                        if (imageAbsolutePath != null) {
                            // The image is decoded with 1280x1280 as the requested size for
                            // sampling; a failed decode also ends with a null Uri.
                            if ((bitmap = ImageUtils.decodeSampledBitmap(imageAbsolutePath, 1280, 1280)) != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                // insertImage stores the bitmap in MediaStore, and the content Uri
                                // it returns is what the page receives instead of the raw file
                                // path.
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, null, null));
                            }
                        }
                        // When both callbacks are pending, the single-Uri one takes the image;
                        // only the callback that got the image is cleared.
                        if (mUploadMsg != null || mUploadMsg5Plus != null) {
                            if (uri != null) {
                                if (mUploadMsg != null) {
                                    mUploadMsg.onReceiveValue(uri);
                                    mUploadMsg = null;
                                } else {
                                    mUploadMsg5Plus.onReceiveValue(new Uri[]{uri});
                                    mUploadMsg5Plus = null;
                                }
                            } else {
                                if (mUploadMsg != null) {
                                    mUploadMsg.onReceiveValue(null);
                                }
                                if (mUploadMsg5Plus != null) {
                                    mUploadMsg5Plus.onReceiveValue(null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // No image can be given: the pending callbacks receive null, as when none comes back.
                        if (mUploadMsg != null) {
                            mUploadMsg.onReceiveValue(null);
                        }
                        if (mUploadMsg5Plus != null) {
                            mUploadMsg5Plus.onReceiveValue(null);
                        }
                    }
                }
            });

        } else if (resultCode == Activity.RESULT_CANCELED) {
            try {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                }
                if (mUploadMsg5Plus != null) {
                    mUploadMsg5Plus.onReceiveValue(null);
                }
            } catch (Exception ignore) {

            }
        }
    }

    @Override
    public WebView getWebView() {
        return mQuanWebView.getWebView();
    }

    /**
     * Order of handling: before init the host gets the press; next the page takes it if takeover
     * is on; next WebView history; else false lets the host act.
     */
    @Override
    public boolean onBackPressed() {
        if (!hasInit()) {
            return false;
        }
        if (takeOverBackPressed && mQuanWebView != null) {
            JsBridgeUtils.callJs((BaseWebView) mQuanWebView.getWebView(), "javascript:onBackPressed()");
            return true;
        }
        // 返回键
        if (mQuanWebView != null && mQuanWebView.canGoBack()) {
            mQuanWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public String getWebviewTitle() {
        return mTabName;
    }
    /**
     * 显示照片获取地址
     */
    private void showPhotoDialog() {
        if (mPhotoDialog == null) {
            mPhotoDialog = new InfoUpdateDialog(getActivity());
            mPhotoDialog.setCancelable(true);
            mPhotoDialog.setOptionTexts(getString(R.string.info_update_take_photo), getString(R.string.info_update_from_gallery));
            mPhotoDialog.setOnItemClickListener(new InfoUpdateDialog.OnItemClickListener() {
                @Override
                public void onFirstItemClick(String text) {
                    mIsGotoChoosePic = true;
                    getImageFromCamera();
                    mPhotoDialog.cancel();
                }

                @Override
                public void onSecondItemClick(String text) {
                    mIsGotoChoosePic = true;
                    getImageFromAlbum();
                    mPhotoDialog.cancel();
                }

                @Override
                public void onCancel() {
                    mIsGotoChoosePic = false;
                    mPhotoDialog.cancel();
                }
            });
            mPhotoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Cleared on every show, so a choice made in an earlier showing cannot stop
                    // this dismissal from sending null.
                    mIsGotoChoosePic = false;
                }
            });
            mPhotoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only when no option was chosen: the user left the dialog without picking, so
                    // the page is told there is no file.
                    if (!mIsGotoChoosePic) {
                        try {
                            if (mUploadMsg != null) {
                                mUploadMsg.onReceiveValue(null);
                            }
                            if (mUploadMsg5Plus != null) {
                                mUploadMsg5Plus.onReceiveValue(null);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
        mPhotoDialog.show();
    }

    /**
     * 摄像头获取图片
     */
    protected void getImageFromCamera() {
        // The rationale step always asks again, and the permission screen is shown full screen
        // through the theme callback.
        PermissionUtils.permission( Manifest.permission.CAMERA)
                .rationale((activity, shouldRequest) -> {
                    shouldRequest.again(true);
                }) .callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                // When external storage is not mounted, no camera intent is started.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The millisecond timestamp gives each capture its own name, for example
                    // phone_<millis>.jpg, in the external storage root.
                    String fileName = "phone_" + System.currentTimeMillis() + ".jpg";
                    outputImageFile = FileUtils.createFile(Environment.getExternalStorageDirectory().getPath(), fileName);
                    Uri imageUri = FileUtils.getUriForFile(getContext(), outputImageFile);//获取照片路径
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    FileUtils.addUriPermissionFlags(captureIntent, true);
                    // The camera app writes the full image to imageUri, which is why
                    // onActivityResult reads outputImageFile and not the result Intent.
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // This request code routes the result to the outputImageFile branch of
                    // onActivityResult.
                    startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_CAMERA);
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // A permanent denial also shows the settings guide; every denial shows the toast.
                if (!deniedForever.isEmpty()) {
                    AppContext.showPermissionGuide(getContext(), "摄像头权限授权失败", false);
                }
                ToastUtils.show(getContext(), "摄像头权限授权失败");
                // The dialog's dismissal left the pending file callback for the camera: no file.
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                }
                if (mUploadMsg5Plus != null) {
                    mUploadMsg5Plus.onReceiveValue(null);
                }
            }
        }) .theme(
                activity -> ScreenUtils.setFullScreen(activity)
        ).request();

    }

    /**
     * 相册获取图片
     */
    protected void getImageFromAlbum() {
        // Picks from external image storage; the result arrives under REQUEST_CODE_PICK_IMAGE with
        // the chosen Uri in the Intent data.
        Intent intentPick = new Intent();
        intentPick.setAction(Intent.ACTION_PICK);
        intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentPick, REQUEST_CODE_PICK_IMAGE);

    }
    @Override
    public void updateCoveredActionBar(JSONObject data) {

    }
    /**
     * Reloads the injected (and possibly rewritten) URL, not the page the WebView is showing now.
     */
    @Override
    public void reload() {
        loadHomeData();
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    /**
     * Closing the page also finishes the hosting activity when there is one.
     */
    @Override
    public void close() {
        super.close();

        Activity a = getActivity();
        if (a != null) {
            a.finish();
        }
    }

    /**
     * 拦截页面back事件，由前端页面处理
     */
    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    /**
     * Enables the JS onResume()/onPause() calls made from onResume, onPause and
     * setUserVisibleHint.
     */
    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumeAndPause = enable;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public void onLoaded() {

    }

    /**
     * Keeps the superclass state and the view's gesture state in step.
     */
    @Override
    public void enablePullToRefresh(boolean enable) {
        super.enablePullToRefresh(enable);
        mQuanWebView.enablePullToRefresh(enable);
    }

    /**
     * 登录成功后自动刷新页面
     */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
        whenLoginReloadPage = enable;
    }

    /**
     * Falls back to {0, 0} when no view is bound yet.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        if (mQuanWebView != null) {
            return mQuanWebView.getWebViewLocationOnScreen();
        }
        return new int[] { 0, 0 };
    }

    /**
     * Returns null when no view is bound yet, so callers must check for null.
     */
    @Override
    public ViewGroup getBannerContainer() {
        if (mQuanWebView != null) {
            return mQuanWebView.getBannerContainer();
        }
        return null;
    }

    /**
     * Release builds only report an error event when the URL points at the test domain and leave
     * the URL as it is; debug builds may rewrite it.
     */
    private void checkUrlHost() {
        if (mRedirecturl == null) {
            return;
        }

        if (!AppContextHolder.isDebug()) {
            if (mRedirecturl.contains("https://test.h5.example/")) {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("$title",mTabName);
                    jsonObject.put("$url",mRedirecturl);
                    jsonObject.put("error_type","配置h5测试域名");
                    SensorsDataAPI.sharedInstance().track("error_collect", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // In the pre environment the AppConfig test host is swapped for the pre domain; in the dev
        // environment the test domain is swapped for the dev domain.
        if (AppContextHolder.isDebug()) {
            //非正式服的情况下，自动替换url
            if (NetHelper.isPreEnvironment()) {
                //pre环境
                mRedirecturl = mRedirecturl.replace(AppConfig.TEST_HOST, "https://pre.h5.example/");
            } else if (NetHelper.isDevEnvironment()) {
                //dev环境
                mRedirecturl = mRedirecturl.replace("https://test.h5.example/", "http://dev.h5.example/");
            }

            // When the URL already contains the current base URL, no more host work is needed.
            String currHost = NetHelper.getBaseUrl(AppContextHolder.isDebug());
            if (mRedirecturl.contains(currHost)) {
                return;
            }


            int startIndex = mRedirecturl.indexOf("://");
            if (startIndex == -1) {
                return;
            }
            startIndex += 3;
            int endIndex = mRedirecturl.indexOf("/", startIndex);
            if (endIndex == -1) {
                return;
            }
            String oldUrl = mRedirecturl.substring(startIndex, endIndex);
        }
    }
}
