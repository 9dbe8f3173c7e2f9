/*
 * Shows a vertical pager of short videos that plays one item at a time, grows a watch-reward
 * progress bar, shows a bottom banner ad and a floating ad, and reports how long each video was
 * watched. onCreate must run initView before initData, because initData fills the adapter that
 * initView creates and then loads the banner through the worker that initPageAdLoader builds. Page
 * changes arrive through the RecyclerView scroll listener, which stops the old video, starts the
 * new one and reports the old one's watch time. Play-state callbacks from the shared
 * VideoPlayerManager start and stop a Handler tick that adds to the reward progress stored in
 * VideoNewsManager.
 */
package com.obraren.sceneadsdk.news_video_play;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.net.core.HdAdLoadListener;
import com.net.core.HdAdManager;
import com.net.core.NewsManager;
import com.net.core.PlayStateListener;
import com.net.core.ThreadUtils;
import com.net.core.VideoNewsManager;
import com.net.core.VideoPlayerManager;
import com.net.core.WatchVideoRewardEvent;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.view.style.BannerAdStyle;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.net.NetRequestQueue;
import com.obraren.sceneadsdk.news.detail.view.RewardProgressView;
import com.obraren.sceneadsdk.news_video.data.VideoItemBean;
import com.obraren.sceneadsdk.news_video_play.adapter.VideoPlayAdapter;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.device.Machine;
import com.obraren.sceneadsdk.util.graphics.ImmersiveHelper;
import com.obraren.sceneadsdk.view.SceneGifView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the back button and the banner close button itself through onClick.
 */
public class VideoNewsPlayActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_VIDEO_DATA = "key_video_data";

    public static final String KEY_START_POSITION = "key_start_position";

    private static final int WHAT_UPDATE_PROGRESS = 1;

    private static final int WHAT_STOP_PROGRESS = 2;

    /**
     * Progress gained per millisecond of playback, so 30 seconds of play adds 100: 100 / 30000 ≈
     * 0.00333 per ms, and one 50 ms tick adds about 0.167.
     */
    private static final float STEP_REWARD = 100.0F / TimeUnit.SECONDS.toMillis(30L);

    private static final int REFRESH_INTERVAL = 50;

    private RecyclerView mRecyclerView;

    private VideoPlayAdapter mVideoPlayAdapter;

    private RewardProgressView mRewardProgressView;

    private int mStartPosition;

    private View mPageAdLayout;

    private ViewGroup mPageAdContainer;

    private AdWorker mPageAdWorker;

    /**
     * Adapter position of the page on screen; starts at 0 to match the first play(0).
     */
    private int mFirstVisibleItemPosition;

    /**
     * Scroll state from the previous callback, used to tell a fling that settled apart from other
     * moves to idle.
     */
    private int mLastScrollerState;

    /**
     * True while the page on screen is a video rather than an inserted ad item; it decides whether
     * watch time is reported and whether the banner may appear. It starts true because index 0 is
     * always a video after initData.
     */
    private boolean mIsSelectVideoItem = true;

    private long mStartPlayVideoTime;

    private VideoItemBean mLastPlayVideoData;

    /**
     * True until the first page change, so only the first video's report carries mStartPosition.
     */
    private boolean mIsFirstWatch = true;

    private Handler mHandler;

    /**
     * 上一次发送更新进度消息的时间点
     */
    private long mLastSendMsgUpdateProgressTime;

    /**
     * Follows the player state from mPlayStateListener; the tick reschedules itself only while
     * this is true.
     */
    private boolean mIsPlayIng;

    /**
     * Links shared player state to the reward tick: a pause drops the pending tick, and a start
     * schedules a new one.
     */
    private PlayStateListener mPlayStateListener = new PlayStateListener() {
        @Override
        public void onPause() {
            mIsPlayIng = false;
            if (mHandler != null) {
                mHandler.removeMessages(WHAT_UPDATE_PROGRESS);
            }
        }

        @Override
        public void onStart() {
            mIsPlayIng = true;
            sentMsgToRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scenesdk_video_news_play);
        ImmersiveHelper.setImmersive(this);
        ImmersiveHelper.fitStatusBarHeight(this, findViewById(R.id.fade_statusbar));
        // The Handler must exist before initData registers mPlayStateListener, whose onStart calls
        // sentMsgToRefresh.
        initHandle();
        initView();
        initData();
        initHdAd();
        // Watch time for the first video starts here, about one second before mFirstPlayRunnable
        // starts playback.
        mStartPlayVideoTime = System.currentTimeMillis();
        EventBus.getDefault().register(this);
    }

    private void initHandle() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each tick adds STEP_REWARD times the real time since the tick was scheduled, not
                // a fixed 50 ms, so a late tick still counts all the elapsed time; a tick
                // delivered after 60 ms adds 0.2.
                if (msg.what == WHAT_UPDATE_PROGRESS) {
                    if (mRewardProgressView != null) {
                        VideoNewsManager videoNewsManager = VideoNewsManager.getInstance(getApplication());
                        float rewardProgress = videoNewsManager.getRewardProgress();
                        rewardProgress += STEP_REWARD * (System.currentTimeMillis() - mLastSendMsgUpdateProgressTime);
                        // Stored in the VideoNewsManager singleton, so progress carries over to
                        // the next time this screen opens.
                        videoNewsManager.setRewardProgress(rewardProgress);
                        mRewardProgressView.setProgress(rewardProgress);

                        // The tick that passes 100 still stores and shows its value, and no
                        // further tick is scheduled after it.
                        if (mIsPlayIng && rewardProgress <= 100) {
                            sentMsgToRefresh();
                        }
                    }
                }
            }
        };
    }

    /**
     * 悬浮广告
     */
    private void initHdAd() {
        // Loads the floating ad for position "2"; the loaded image is placed inside the reward
        // progress view.
        HdAdManager.getInstance(getApplicationContext()).loadAd("2",
                new HdAdLoadListener() {
                    @Override
                    public void onLoaded(HdAdData data) {
                        // The load completes asynchronously; views are built only while the
                        // activity is still alive.
                        if (isDestroyedOrFinishing()) {
                            return;
                        }
                        if (mRewardProgressView != null) {
                            SceneGifView gifView = new SceneGifView(getApplicationContext());
                            gifView.setImage(data.getImage());
                            data.bindView(gifView);
                            mRewardProgressView.addGifView(gifView);
                        }
                    }
                });

        // Uses mRewardProgressView with no null check, so it relies on initView having run first,
        // as onCreate ensures.
        mRewardProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击外层，则相当于点击子view
                if (mRewardProgressView.getGifView() != null) {
                    mRewardProgressView.getGifView().performClick();
                }
            }
        });
    }

    /**
     * 初始化底部banner广告
     */
    private void initPageAdLoader() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(mPageAdContainer);
        // The banner worker for position "100" renders into mPageAdContainer. It must exist before
        // loadPageAd, which does nothing while the worker is null.
        mPageAdWorker = new AdWorker(this, "100", adWorkerParams,
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (isDestroyedOrFinishing()) {
                            return;
                        }
                        NativeAd nativeAd = mPageAdWorker.getNativeAd();
                        if (nativeAd != null) {
                            // 新样式广告
                            BannerAdStyle adView =
                                    new BannerAdStyle(getApplicationContext(), mPageAdContainer);
                            adView.bindAd(nativeAd);
                            // Clears any earlier banner, so the reload on each page change does
                            // not stack views.
                            mPageAdContainer.removeAllViews();
                            mPageAdContainer.addView(adView.getView());

                            //是否选中播放视频
                            if (mIsSelectVideoItem) {
                                // The banner is shown only while a video page is selected, so a
                                // banner that arrives while an ad item fills the screen stays
                                // hidden.
                                ViewUtils.show(mPageAdLayout);
                            }
                        }
                    }
                });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String dataString = intent.getStringExtra(KEY_VIDEO_DATA);
            // Defaults to 0 and is used only in watch-time reports; playback always starts at list
            // index 0.
            mStartPosition = intent.getIntExtra(KEY_START_POSITION, 0);
            if (!TextUtils.isEmpty(dataString)) {
                List<VideoItemBean> dataList = JSON.parseArray(dataString, VideoItemBean.class);
                if (mVideoPlayAdapter != null) {
                    int count = 0;
                    // Inserts an ad item at every fourth slot. count rises once per index, and the
                    // list grows as items are added. With nine videos a..i the result is
                    // a,b,c,AD,d,e,f,AD,g,h,i, and with three or fewer videos no ad is added.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (++count % 4 == 0) {
                            VideoItemBean videoItemBean = new VideoItemBean();
                            videoItemBean.setMessageType("ad");
                            videoItemBean.setPosition("101");
                            dataList.add(i, videoItemBean);
                        }
                    }
                    mVideoPlayAdapter.setData(dataList);
                }
                if (dataList.size() > 0) {
                    // Index 0 is always an original video, because the first insertion lands at
                    // index 3, so this is the video that play(0) starts.
                    mLastPlayVideoData = dataList.get(0);
                }
            }
        }
        //开始播放
        ThreadUtils.postDelayed(mFirstPlayRunnable,
                1000);
        // Needs the worker created on the line before; in the other order this call would do
        // nothing.
        initPageAdLoader();
        loadPageAd();
        // Paired with removePlayStateListener in onDestroy.
        VideoPlayerManager.getInstance().addPlayStateListener(mPlayStateListener);
    }

    /**
     * Starts the first video one second after initData, which gives the RecyclerView time to lay
     * out. If no holder exists yet for position 0, play finds none and does nothing. The runnable
     * is removed in onDestroy, so it cannot run after the screen closes.
     */
    private Runnable mFirstPlayRunnable = new Runnable() {
        @Override
        public void run() {
            play(0);
        }
    };


    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        initRecycleView();
        initRewardProgressView();
        initPageAdView();

        // The guide overlay is inflated on the first visit only. The flag is saved right after, so
        // later openings skip it.
        if (!VideoNewsManager.getInstance(getApplicationContext()).isGuideShown()) {
            // 第一次进入播放页的时候显示
            ViewStub viewStub = findViewById(R.id.guide_touch_view);
            viewStub.inflate();
            VideoNewsManager.getInstance(getApplicationContext()).setGuideShown();
        }
    }

    /**
     * 初始化底部广告
     */
    private void initPageAdView() {
        mPageAdLayout = findViewById(R.id.page_ad_layout);
        mPageAdContainer = findViewById(R.id.page_ad_container);

        findViewById(R.id.page_ad_close_btn).setOnClickListener(this);
    }

    /**
     * 初始化奖励进度条
     */
    private void initRewardProgressView() {
        mRewardProgressView = findViewById(R.id.video_reward_progress_layout);
        mRewardProgressView.setProgress(VideoNewsManager.getInstance(getApplication()).getRewardProgress());
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycleView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mVideoPlayAdapter = new VideoPlayAdapter();
        mRecyclerView.setAdapter(mVideoPlayAdapter);
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(getApplicationContext()));
        // PagerSnapHelper makes scrolling come to rest on a single page, which lets the listener
        // compare positions page by page.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A page counts as changed only when the scroll moves from SETTLING to IDLE
                    // and the first visible position differs from the stored one; any other move
                    // to idle leaves playback alone.
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView
                            .getLayoutManager()).findFirstVisibleItemPosition();
                    // 从惯性滚动到停止，且切换页码时才触发
                    if (mLastScrollerState == RecyclerView.SCROLL_STATE_SETTLING
                            && mFirstVisibleItemPosition != firstVisibleItemPosition) {
                        //停止上一个
                        boolean lastSelectState = mIsSelectVideoItem;
                        // The previous page's selection flag, start time and data are captured
                        // before the fields are overwritten below, so the report after the branch
                        // describes the page being left, not the new one.
                        long lastStartTime = mStartPlayVideoTime;
                        VideoItemBean lastPlayVideoData = mLastPlayVideoData;
                        // Stops the shared player before the new page's holder is asked to play.
                        VideoPlayerManager.getInstance().stop();

                        RecyclerView.ViewHolder viewHolder =
                                mRecyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                        if (viewHolder instanceof VideoPlayAdapter.VideoPlayHolder) {
                            //播放当前得
                            VideoPlayAdapter.VideoPlayHolder videoPlayHolder =
                                    (VideoPlayAdapter.VideoPlayHolder) viewHolder;
                            videoPlayHolder.startPlay();

                            //加载广告
                            loadPageAd();
                            mIsSelectVideoItem = true;
                            // Watch time for the new video counts from the moment its holder is
                            // asked to play.
                            mStartPlayVideoTime = System.currentTimeMillis();
                            mLastPlayVideoData = videoPlayHolder.getData();
                        } else {
                            // Any other page, such as an inserted ad item, hides the banner and
                            // leaves no video being timed.
                            ViewUtils.hide(mPageAdLayout);
                            mIsSelectVideoItem = false;
                        }
                        // Leaving an ad page reports nothing, because no video was being timed
                        // there.
                        if (lastSelectState) {
                            staticLookTime(lastPlayVideoData, System.currentTimeMillis() - lastStartTime);
                        }
                        // Every later report passes -1 as the position.
                        mIsFirstWatch = false;
                        mFirstVisibleItemPosition = firstVisibleItemPosition;
                    }
                }
                // Recorded on every state change, including ones that trigger nothing, so the next
                // IDLE can check which state came before it.
                mLastScrollerState = newState;
            }
        });
    }

    /**
     * 加载底部广告
     */
    private void loadPageAd() {
        if (mPageAdWorker != null) {
            mPageAdWorker.load();
        }
    }

    /**
     * 播放视频
     *
     * @param position
     */
    private void play(int position) {
        // Does nothing if the position has no laid-out holder or holds an ad item.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof VideoPlayAdapter.VideoPlayHolder) {
            ((VideoPlayAdapter.VideoPlayHolder) viewHolder).startPlay();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.page_ad_close_btn) {
            ViewUtils.hide(mPageAdLayout);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the video on screen at close, timed from mStartPlayVideoTime; on an ad page
        // nothing is reported.
        if (mIsSelectVideoItem) {
            staticLookTime(mLastPlayVideoData, System.currentTimeMillis() - mStartPlayVideoTime);
        }
        ThreadUtils.removeCallbacks(mFirstPlayRunnable);
        EventBus.getDefault().unregister(this);
        // The listener is removed before the shared player is released.
        VideoPlayerManager.getInstance().removePlayStateListener(mPlayStateListener);
        VideoPlayerManager.release();
        //取消前台计时
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_UPDATE_PROGRESS);
            // removeCallbacksAndMessages(null) clears every pending message and callback on this
            // Handler, including any tick.
            mHandler.removeCallbacksAndMessages(null);
        }
        mLastPlayVideoData = null;
    }

    /**
     * 统计观看时长
     */
    private void staticLookTime(VideoItemBean videoItemBean, long costTime) {
        // A null bean, for example when no list arrived and mLastPlayVideoData was never set,
        // skips both reports.
        if (videoItemBean != null) {
            // The first watch passes the start position from the intent and later watches pass -1;
            // costTime is in milliseconds.
            NewsManager.getInstance(getApplicationContext())
                    .reportNewsDetailBrowse(videoItemBean.getTitle(), mIsFirstWatch ? mStartPosition : -1,
                            mIsFirstWatch, "Tab", "小视频", costTime);
            if (!TextUtils.isEmpty(videoItemBean.getMessageId())) {
                String urlFormat =
                        "https://log.reporting.example/v4/report/message/view?appId=%s&messageId=%s&messageType=VIDEO&eventId=1302&userId=%s&time=%d";
                // A fixed locale keeps the number formatting independent of the device's locale
                // settings.
                String url = String.format(Locale.SIMPLIFIED_CHINESE, urlFormat, "YOUR_APP_ID",
                        videoItemBean.getMessageId(), Machine.getAndroidId(getApplicationContext()),
                        System.currentTimeMillis());
                // Sends a GET (method 0) with no body; nothing here handles the response.
                NetRequestQueue.getInstance(getApplicationContext()).add(new JsonObjectRequest(0, url, null, null, null));
            }
        }
    }

    /**
     * 收到视频观看奖励事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWatchVideoReward(WatchVideoRewardEvent event) {
        if (isDestroyedOrFinishing()) {
            return;
        }
        // Only events whose what is 1 carry a progress value. That value goes to the view only,
        // and the next tick recomputes from the progress stored in VideoNewsManager and overwrites
        // it.
        if (event != null && event.getWhat() == 1) {
            Integer watchProgress = event.getData();
            if (mRewardProgressView != null && watchProgress != null) {
                // 设置视频奖励进度
                mRewardProgressView.setProgress(watchProgress.intValue());

                // Schedules a tick measured from now; further ticks follow only while mIsPlayIng
                // is true.
                sentMsgToRefresh();
            }
        }
    }

    /**
     * 发送消息更新进度
     */
    private void sentMsgToRefresh() {
        if (mHandler != null) {
            // Removing the pending message first keeps at most one tick in the queue, so repeated
            // onStart calls or events do not multiply the rate.
            mHandler.removeMessages(WHAT_UPDATE_PROGRESS);
            mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_PROGRESS, REFRESH_INTERVAL);
            // The send time is the baseline the tick uses to measure elapsed time.
            mLastSendMsgUpdateProgressTime = System.currentTimeMillis();
        }
    }
}
