/*
 * Hosts a web view only so the ad SDK bridge can load and show an ad for one ad position taken
 * from the intent. onCreate stores the position, initView wraps the web view in a
 * BaseWebInterface, and the bridge's progress callbacks decide whether to show the ad, report
 * failure or close. Apart from getActivity, getBannerContainer and getWebViewLocationOnScreen,
 * every WebContainer method here is empty or returns null.
 */
package com.obraren.main.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obraren.base.view.BaseWebView;
import com.obraren.business.activity.BaseTitleBarActivity;
import com.obraren.business.activity.TitleBarOptions;
import com.obraren.business.view.CommonPullToRefreshWebView;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.WebContainer;
import com.obraren.main.R;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebContainer {
    /**
     * Intent extra key for the ad position. It is read as an int, so a missing extra gives 0.
     */
    public static String INTENT_ADPOSITION = "INTENT_ADPOSITION";

    private int mAdPosition;
    private ViewGroup mFlAdContainer;
    private CommonPullToRefreshWebView pullToRefreshWebView;

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so it already holds the position if initView runs
        // during base setup.
        mAdPosition = getIntent().getIntExtra(INTENT_ADPOSITION, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected void initView() {
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = findViewById(R.id.webView);
        BaseWebView webView = pullToRefreshWebView.getRefreshableView();

        // The activity fills both outer arguments. Because it implements WebContainer, it can act
        // as the container the interface takes.
        final BaseWebInterface webInterface = new BaseWebInterface(this, webView, this);

        // This params object holds only the position and is reused by showAd once loading reports
        // status 1.
        final JSONObject params = new JSONObject();
        try {
            params.put("position", mAdPosition);
            // Completion with a string result closes the screen. The no-argument complete does
            // nothing.
            webInterface.loadAdSdk(params, new CompletionHandler<String>() {
                @Override
                public void complete(String s) {
                    finish();
                }

                @Override
                public void complete() {

                }

                @Override
                public void setProgressData(String s) {
                    // The progress payload is parsed as JSON, and optInt gives 0 when status is
                    // absent, which falls to default. Status 1 shows the ad, 2 toasts a failure
                    // message and finishes, and 6 finishes silently. Malformed JSON only prints a
                    // trace, so the screen stays open.
                    try {
                        int status = new JSONObject(s).optInt("status");
                        switch (status) {
                            case 1:
                                webInterface.showAd(params);
                                break;
                            case 2:
                                Toast.makeText(DebugAdShowActivity.this, "加载广告失败", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 6:
                                finish();
                                break;
                           default:
                               break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // This stays null until initView has run.
        return mFlAdContainer;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public void setActionButtons(String actions) {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // It starts at {0, 0}, so a call before initView returns the origin. Otherwise
        // getLocationInWindow fills x then y relative to the window.
        int[] locations = new int[]{0, 0};
        if (pullToRefreshWebView == null) {
            return locations;
        }
        pullToRefreshWebView.getLocationInWindow(locations);
        return locations;
    }

    @Override
    public void updateCoveredActionBar(JSONObject params) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public void close() {

    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }
}
