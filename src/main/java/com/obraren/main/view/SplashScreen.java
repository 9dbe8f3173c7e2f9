/*
 * Hosts the splash-screen ad. After inflation it looks up the ad container, the default image and
 * the slogan area. start then chooses between a short handler-driven countdown without ads and
 * loading an ad through AdWorker. The ad callbacks swap the default image for the ad once it
 * loads, and end the splash on failure, close, video end or click. Both ending paths,
 * fadeOutAndRemove and dismiss, check and set the shared dismissed flag, so the DismissListener
 * fires at most once per showing. The detached flag blocks late callbacks after the view leaves
 * the window.
 */
package com.obraren.main.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.net.core.AppConfig;
import com.net.core.AuthManager;
import com.obraren.business.utils.AdSwitch;
import com.obraren.main.R;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.AdWorker;

public class SplashScreen extends RelativeLayout implements SplashCountTimeView.CountdownListener {

    private ViewGroup adContainer;
    private View sloganLayout;
    private View defaultImage;

    /**
     * Message codes for the handler; the countdown code is also re-posted as the literal 1, so
     * that literal and this value must stay equal.
     */
    private final int countdownMessage = 1;
    private final int adTimeoutMessage = 3;

    private AdWorker adWorker;

    private DismissListener dismissListener;

    // 默认倒计时秒数
    private static final int DEFAULT_COUNTDOWN = 10;

    /**
     * Set once an ending path begins or cancelCountdown is called. It makes both ending methods
     * return early and stops onAdLoaded from showing the ad; showSplash clears it.
     */
    private boolean dismissed = false;

    //关闭监听的接口
    public interface DismissListener {
        void onDismiss();
    }

    public SplashScreen(Context context) {
        this(context,null);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();

    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Fades the whole splash out over 500 ms. The listener is told when the fade starts, but the
     * ad views and the worker are released only when it ends.
     */
    private void fadeOutAndRemove() {
        if (detached || dismissed) {
            return;
        }
        dismissed = true;

        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(500L);
        animation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                adContainer.removeAllViews();
                if (adWorker != null) {
                    adWorker.destroy();
                    adWorker = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(animation);
    }

    /**
     * Ends the splash at once, without the fade, and is used when the ad is clicked; it follows
     * the same order as the fade: notify, empty the container, destroy the worker, then hide.
     */
    private void dismiss() {
        // Returns early if an ending has already begun or the view is not visible, e.g. after a
        // finished fade has set it to GONE.
        if (dismissed || getVisibility() != VISIBLE) {
            return;
        }

        dismissed = true;

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        adContainer.removeAllViews();

        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }

        setVisibility(GONE);
    }

    /**
     * 寻找layout中的控件
     */
    private void bindViews() {
        //覆盖点击，避免点击到底下的layout
        setClickable(true);

        // These ids must exist in the inflated layout, because the ad callbacks and the detach
        // handling use these views directly.
        adContainer = findViewById(R.id.sdk_container);

        defaultImage = findViewById(R.id.iv_default_pic);
        sloganLayout = findViewById(R.id.slogan_layout);
    }

    private void loadAd() {
        final AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        // Records when loading began; onAdLoaded records the matching load time.
        startTimeMillis = System.currentTimeMillis();
        // The view's context must be an Activity, or this cast throws.
        adWorker = new AdWorker(((Activity) getContext()), AppConfig.SPLASH_POSITION, adWorkerParams, new IAdListener() {
            @Override
            public void onAdLoaded() {
                // A load can finish after detach or after the splash has ended; in that case the
                // ad is left unshown.
                if (!detached && !dismissed) {
                    adLoadedTimeMillis = System.currentTimeMillis();
                    adWorker.show();
                    // Removing pending countdown messages stops the no-ad countdown from fading
                    // the splash out while the ad is on screen.
                    handler.removeMessages(countdownMessage);
                    adContainer.setVisibility(VISIBLE);
                    sloganLayout.setVisibility(VISIBLE);
                    defaultImage.setVisibility(GONE);
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                fadeOutAndRemove();
            }

            @Override
            public void onAdShowFailed() {
                fadeOutAndRemove();
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoFinish() {
                fadeOutAndRemove();
            }

            @Override
            public void onAdClosed() {
                fadeOutAndRemove();
            }

            @Override
            public void onAdClicked() {
                // A click ends the splash immediately rather than fading it out.
                dismiss();
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onRewardFinish() {

            }

            @Override
            public void onStimulateSuccess() {

            }
        });
        adWorker.load();
    }

    /**
     * Set once the view leaves the window; the handler and the ad callbacks check it so nothing
     * runs against a detached view.
     */
    private boolean detached = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;

        // Cleared first so no later path can call onDismiss after detach.
        dismissListener = null;

        adContainer.removeAllViews();

        handler.removeMessages(countdownMessage);
        handler.removeMessages(adTimeoutMessage);

        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown() {
        // Marking the splash as dismissed also keeps a later ad load from being shown and makes
        // both ending methods return early.
        dismissed = true;
        handler.removeMessages(countdownMessage);
    }

    /**
     * Shows the splash again with the default image and loads an ad directly, without the started
     * guard, the countdown or the timing fields that start uses.
     */
    public void showSplash() {
        dismissed = false;
        setVisibility(VISIBLE);
        defaultImage.setVisibility(VISIBLE);
        sloganLayout.setVisibility(INVISIBLE);

        final AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);
        adWorker = new AdWorker(((Activity) getContext()), AppConfig.SPLASH_POSITION, adWorkerParams,
                new IAdListener() {
            @Override
            public void onAdLoaded() {
                if (!detached && !dismissed) {
                    handler.removeMessages(countdownMessage);
                    adContainer.setVisibility(VISIBLE);
                    sloganLayout.setVisibility(VISIBLE);
                    defaultImage.setVisibility(GONE);
                    adWorker.show();
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                fadeOutAndRemove();
            }

            @Override
            public void onAdShowFailed() {
                fadeOutAndRemove();
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoFinish() {
                fadeOutAndRemove();
            }

            @Override
            public void onAdClosed() {
                fadeOutAndRemove();
            }

            @Override
            public void onAdClicked() {
                dismiss();
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onRewardFinish() {

            }

            @Override
            public void onStimulateSuccess() {

            }
        });
        adWorker.load();
    }

    private boolean started = false;
    private int remainingSeconds =0;
    // 开始加载广告的时间
    long startTimeMillis;
    // 广告加载完成的时间
    long adLoadedTimeMillis;

    public void start() {
        // start runs its logic only once per instance; later calls return at once.
        if (started) {
            return;
        }
        started = true;

        // When the auth status disallows splash ads, the splash fades out straight away.
        if (!AuthManager.getInstance().getStatus().isSplashAdAllowed()) {
            fadeOutAndRemove();
            return;
        }

        // With ads skipped, the splash stays about two seconds: the first message is handled at
        // once and takes the count from 3 to 2, then 1 s later to 1, and 2 s in to 0, which ends
        // it.
        if (AdSwitch.getInstance().shouldSkipAd()) {
            remainingSeconds = 3;
        } else {
            remainingSeconds = DEFAULT_COUNTDOWN;
        }
        if (AdSwitch.getInstance().shouldSkipAd()) {
            handler.sendEmptyMessage(countdownMessage);
        }
        // Without the skip, no countdown message is posted here, so the splash ends only through
        // the ad callbacks.
        if (!AdSwitch.getInstance().shouldSkipAd()) {
            loadAd();
        }
    }

    @Override
    public void onCountdownFinished() {
        fadeOutAndRemove();
    }

    Handler handler;

    private void initHandler() {
        // Created in the constructor, so it binds to the looper of the thread that builds the
        // view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (detached) {
                    return;
                }
                switch (msg.what) {
                    case countdownMessage:
                        remainingSeconds--;
                        if(remainingSeconds <= 0){

                            SplashScreen.this.onCountdownFinished();
                        }else {
                            // Re-posts itself one second later until the count reaches zero; 1 is
                            // the countdownMessage code.
                            handler.sendEmptyMessageDelayed(1,1000);
                        }

                        break;
                    case adTimeoutMessage:
                        loadAd();
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }
}
