/*
 * Shows a news page in a WebView and grows a reward progress that NewsManager stores and
 * RewardProgressView displays. The progress gains 20 when the first page finishes loading. After
 * each vertical swipe of more than 100 px, an animator adds up to 20 more, capped at 100. EventBus
 * NewsRewardEvents either stop that animation or show a reward and reset the view. Reading time
 * runs from mStartSeeNewsTime and is reported by staticsBrowse on later page completions, on back
 * navigation inside the WebView and on destroy. The screen also loads a banner ad, two HdAd gif
 * slots and, at random, a fake loading overlay.
 */
package com.obraren.sceneadsdk.news.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.net.core.NewsRewardEvent;
import com.net.core.ThreadUtils;
import com.net.core.HdAdManager;
import com.net.core.HdAdLoadListener;
import com.net.core.NewsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.news.detail.view.RewardProgressView;
import com.obraren.sceneadsdk.news.detail.view.RewardDragHelper;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.graphics.PxUtils;
import com.obraren.sceneadsdk.util.graphics.ImmersiveHelper;
import com.obraren.sceneadsdk.view.CommonActionBar;
import com.obraren.sceneadsdk.view.SceneGifView;
import com.obraren.sceneadsdk.web.SceneSdkWebView;
import com.obraren.sceneadsdk.web.WebLoadListener;
import com.obraren.sceneadsdk.web.WebLoadListenerAdapter;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:	新闻详情Activity
 */

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_OPEN_FROM = "key_open_from";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_URL = "key_url";
    public static final String KEY_NAVIGATION_NAME = "key_navigation_name";
    public static final String KEY_NEWS_TYPE = "key_news_type";
    /**
     * How long, in ms, the fake loading overlay stays visible after it is last shown.
     */
    private static final int FAKE_LOADING_DURATION = 3 * 1000;
    /**
     * Length in ms of one +20 progress animation run.
     */
    public static final int DURATION_ADDING = 3 * 1000;

    /**
     * Minimum vertical distance, in touch-event pixels, between finger down and finger up that
     * triggers the progress animation.
     */
    private static int MIN_TOUCH_LIMIT = 100;

    private CommonActionBar mActionBar;
    private SceneSdkWebView mWebView;
    private NewsManager mNewsController;
    private View mAdBanner;
    private AdWorker mAdWorker;
    private RewardProgressView mRewardProgressView;
    private ValueAnimator mAddProgressAnimator;
    /**
     * True while an animation run is in progress; it is set at start and cleared on end or cancel
     * so that swipes cannot restart a run midway.
     */
    private boolean mIsProgressAdding;
    /**
     * Animated value seen at the previous frame, so that each frame adds only the increase since
     * then.
     */
    private float mLastAdd;
    /**
     * Start in ms of the current viewing span; staticsBrowse reports the time elapsed since it.
     */
    private long mStartSeeNewsTime;
    private String mUrl;
    private String navigationName;
    private int mPosition;
    private String mTitle;
    private String mOpenFrom;
    private String mNewsType;
    private RewardDragHelper mViewDragHelper;
    private float mWebviewTouchStartY;
    private View mFakeLoadingView;
    /**
     * Posted with a delay by initFakeLoading and removed in onDestroy so the overlay is not
     * touched after teardown.
     */
    private Runnable mClearFakeLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mFakeLoadingView != null) {
                ViewUtils.hide(mFakeLoadingView);
            }
        }
    };

    /**
     * Stays false until the first onComplete; it decides between the one-time +20 bonus and a
     * browse report.
     */
    private boolean mNoFirstLoadComplete;


    private WebLoadListener mWebLoadListener = new WebLoadListenerAdapter() {
        @Override
        public void onReceivedTitle(String title) {
            if (mActionBar != null) {
                mTitle = title;
                mActionBar.setTitle(title);
            }
        }

        @Override
        public void onLoadStart(String webUrl) {
            // Every new navigation may show the fake loading overlay again.
            initFakeLoading();
        }

        @Override
        public void onComplete() {
            ViewUtils.show(mRewardProgressView);

            if (!mNoFirstLoadComplete) {
                // The first finished page adds 20 to the stored progress, e.g. 35 becomes 55, capped
                // at 100, and shows the new value.
                float progress = NewsManager.getInstance(getApplicationContext()).getProgress() + 20.0F;
                if (progress > 100.0F) {
                    progress = 100.0F;
                }
                NewsManager.getInstance(getApplicationContext()).setProgress(progress);
                mRewardProgressView.setProgress(progress);
            } else {
                // Later completions report the span since the last reset before the clock restarts
                // below.
                staticsBrowse();
            }
            mStartSeeNewsTime = System.currentTimeMillis();

            mNoFirstLoadComplete = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersiveHelper.setImmersiveStatusBar(this, true, Color.WHITE, Color.parseColor("#30000000"));

        mNewsController = NewsManager.getInstance(getApplicationContext());

        setContentView(R.layout.sceneadsdk_activity_news_detail);

        findViewById(R.id.news_detail_ad_close_btn).setOnClickListener(this);
        mAdBanner = findViewById(R.id.ad_banner);

        mActionBar = (CommonActionBar) findViewById(R.id.new_detail_actionbar);
        mActionBar.setBackButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View statusBar = findViewById(R.id.news_detail_fade_status);
        ImmersiveHelper.fitStatusBarHeight(getApplicationContext(), statusBar);

        mWebView = (SceneSdkWebView) findViewById(R.id.news_sceneadsdk_webview);
        mWebView.setupWebView();
        mWebView.setLoadListener(mWebLoadListener);
        initProgressView();

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(KEY_URL);
        mOpenFrom = intent.getStringExtra(KEY_OPEN_FROM);
        navigationName = intent.getStringExtra(KEY_NAVIGATION_NAME);
        mPosition = intent.getIntExtra(NewsDetailActivity.KEY_POSITION, -1);
        mNewsType = intent.getStringExtra(NewsDetailActivity.KEY_NEWS_TYPE);
        //加载URL
        mWebView.loadWebUrl(mUrl, false);
        // Subscribes handleRewardEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initWebviewTouchEvent();
        initAdLoader();
        loadAd();
        mStartSeeNewsTime = System.currentTimeMillis();
        initFakeLoading();
        initHdAd();
    }

    /**
     * 初始化假loading
     */
    private void initFakeLoading() {
        // getFakeLoadingRate acts as a percentage: with a rate of 30, nextInt(100) must fall in
        // 0..29, so the overlay shows on about 30 of 100 calls. A rate of 0 or below never shows
        // it, and 100 or above always does.
        if (NewsManager.getInstance(getApplicationContext()).getFakeLoadingRate() > new Random().nextInt(100)) {
            if (mFakeLoadingView == null) {
                ViewStub stub = (ViewStub) findViewById(R.id.fake_loading_viewstub);
                // The ViewStub can inflate only once, so later calls reuse the inflated view.
                mFakeLoadingView = stub.inflate();
            } else {
                ViewUtils.show(mFakeLoadingView);
            }
            // Any pending hide is dropped first, so the overlay stays the full 3000 ms after the
            // most recent call.
            ThreadUtils.removeCallbacks(mClearFakeLoadingRunnable);
            ThreadUtils.postDelayed(mClearFakeLoadingRunnable, FAKE_LOADING_DURATION);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebviewTouchEvent() {
        mWebView.getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mWebviewTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // For example, a finger that goes down at y=400 and up at y=250 moves 150,
                        // which is above 100 and starts the animation; either direction counts.
                        if (Math.abs(event.getY() - mWebviewTouchStartY) > MIN_TOUCH_LIMIT) {
                            animToAddProgress();
                        }
                        break;
                }
                // Returning false leaves the touch to the WebView, so scrolling works normally.
                return false;
            }
        });
    }

    /**
     * 滑动/下拉获得金币动画
     */
    private void animToAddProgress() {
        if (mAddProgressAnimator == null) {
            // The animator is built once and reused for every later run.
            mAddProgressAnimator = ObjectAnimator.ofFloat(0f, 20.0F);
            mAddProgressAnimator.setDuration(DURATION_ADDING);
            mAddProgressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsProgressAdding = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mIsProgressAdding = false;
                }
            });
            mAddProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float add = (float) animator.getAnimatedValue();
                    // Only the increase since the previous frame is added to the stored progress:
                    // frames at 0, 5 and 12 add 5 and then 7. A full run adds 20 in total, and a
                    // cancelled run keeps whatever it had added so far.
                    float progress = mNewsController.getProgress() + (add - mLastAdd);
                    if (progress > 100.0F) {
                        progress = 100.0F;
                    }
                    mNewsController.setProgress(progress);
                    mRewardProgressView.setProgress(progress);
                    mLastAdd = add;
                }
            });
        }
        // Both checks keep a swipe from restarting a run that is still adding.
        if (!mIsProgressAdding && !mAddProgressAnimator.isRunning()) {

            mIsProgressAdding = true;
            // Resets the baseline so that the new run's first delta is measured from 0.
            mLastAdd = 0;
            mAddProgressAnimator.start();
        }
    }

    private void initHdAd() {
        // Slot "1" places a 35 dp gif in the action bar menu, and slot "2" places a gif in the
        // progress view. Both callbacks return early when the activity is already finishing or
        // destroyed.
        HdAdManager.getInstance(getApplicationContext()).loadAd("1", new HdAdLoadListener() {

            @Override
            public void onLoaded(HdAdData data) {
                if (isDestroyedOrFinishing()) {
                    return;
                }
                if (mActionBar != null) {
                    SceneGifView gifView = new SceneGifView(NewsDetailActivity.this);
                    gifView.setImage(data.getImage());
                    data.bindView(gifView);

                    mActionBar.getMenuContainer().addView(gifView, PxUtils.dip2px(35), PxUtils.dip2px(35));
                }
            }
        });

        HdAdManager.getInstance(getApplicationContext()).loadAd("2", new HdAdLoadListener() {

            @Override
            public void onLoaded(HdAdData data) {
                if (isDestroyedOrFinishing()) {
                    return;
                }
                if (mRewardProgressView != null) {
                    SceneGifView gifView = new SceneGifView(NewsDetailActivity.this);
                    gifView.setImage(data.getImage());
                    data.bindView(gifView);

                    mRewardProgressView.addGifView(gifView);
                }
            }
        });
    }

    private void initAdLoader() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer((ViewGroup) findViewById(R.id.news_detail_ad_container));
        // The banner for position "41" is shown into the container, and mAdBanner becomes visible
        // only once the ad has loaded.
        mAdWorker = new AdWorker(this, "41", params, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdWorker != null) {
                    mAdWorker.show();
                    ViewUtils.show(mAdBanner);
                }
            }
        });
    }

    private void initProgressView() {
        mRewardProgressView = (RewardProgressView) findViewById(R.id.news_reward_progress_layout);
        // Drag handling for the progress view; a click on it is forwarded as a click on the view's
        // gif, if one is attached.
        mViewDragHelper = new RewardDragHelper(mRewardProgressView);
        mViewDragHelper.setOnViewClickListener(new RewardDragHelper.OnViewClickListener() {

            @Override
            public void onClick(View clickView) {
                if (mRewardProgressView != null) {
                    View gifView = mRewardProgressView.getGifView();
                    if (gifView != null) {
                        gifView.performClick();
                        // TODO: 上报金币Gif点击
                    }
                }
            }
        });
    }

    private void staticsBrowse() {

        // Reports the title, the list position, whether the WebView is still on the opening URL,
        // the open source, the news type and the ms elapsed since mStartSeeNewsTime.
        NewsManager.getInstance(getApplicationContext()).reportNewsDetailBrowse(mTitle, mPosition, TextUtils
                .equals(getCurUrl(), mUrl), mOpenFrom, mNewsType, System.currentTimeMillis() - mStartSeeNewsTime);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();

            // Going back inside the WebView reports the browse before the activity is left, and
            // restarts the clock so the previous page's onComplete does not count it again.
            staticsBrowse();
            mStartSeeNewsTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    private String getCurUrl() {
        if (mWebView != null && mWebView.getWebView() != null) {
            return mWebView.getWebView().getUrl();
        }
        // Returns an empty string once mWebView is gone, which makes the URL comparison in
        // staticsBrowse false unless mUrl is also empty.
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs before mWebView is nulled, so the final report can still read the current URL.
        staticsBrowse();

        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView = null;
        }

        if (mRewardProgressView != null) {
            mRewardProgressView.onDestroy();
        }

        // A running animator is cancelled, which also clears mIsProgressAdding through its
        // listener.
        if (mAddProgressAnimator != null && mAddProgressAnimator.isRunning()) {
            mAddProgressAnimator.cancel();
            mAddProgressAnimator = null;
        }
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mViewDragHelper != null) {
            mViewDragHelper.destroy();
        }
        ThreadUtils.removeCallbacks(mClearFakeLoadingRunnable);
        EventBus.getDefault().unregister(this);
        mWebLoadListener = null;
    }

    /**
     * 订阅金币事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRewardEvent(NewsRewardEvent content) {
        if (isDestroyedOrFinishing() || content == null) {
            return;
        }
        // Type 0 stops the add animation. Type 1 shows the reward amount from getData() and sets
        // the view's progress to 0. Other types are ignored.
        switch (content.getType()) {
            case 0:
                // 停止进度增加动画
                if (mAddProgressAnimator != null && mAddProgressAnimator.isRunning()) {
                    mAddProgressAnimator.cancel();
                }

                break;
            case 1:
                // 展示奖励并重置进度
                if (mRewardProgressView != null) {
                    mRewardProgressView.showReward(content.getData().intValue());
                    mRewardProgressView.setProgress(0.0F);
                }
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Hides only the banner container; mAdWorker is kept until onDestroy.
        if (v.getId() == R.id.news_detail_ad_close_btn) {
            ViewUtils.hide(mAdBanner);
        }
    }

    private void loadAd() {
        if (mAdWorker != null) {
            // This depends on initAdLoader having run first, which onCreate ensures; otherwise the
            // null check skips loading.
            mAdWorker.load();
        }
    }
}
