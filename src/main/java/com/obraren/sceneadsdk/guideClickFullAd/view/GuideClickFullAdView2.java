/*
 * Full-screen guide that animates a red-packet icon and a light background, counts down from
 * COUNTDOWN_SECONDS, and then dismisses itself through GuideClickAdManager. Each tap on the icon
 * reports onRedpackClick and floats a +2 label up out of rewardTipContainer while it fades in and
 * out. Labels are pooled through soft references, and their animators are tracked so detaching can
 * cancel them. Attaching restarts the sequence: after 700 ms the icon image is swapped and the
 * countdown begins. Detaching removes both pending runnables and clears any floating labels.
 */
package com.obraren.sceneadsdk.guideClickFullAd.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.core.GuideClickAdManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.util.graphics.PxUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GuideClickFullAdView2 extends RelativeLayout implements View.OnClickListener {

    private static final String REWARD_TEXT = "+2";
    /**
     * Static, so the 80 dp rise is converted to pixels once, when the class is loaded.
     */
    private static final int FLOAT_DISTANCE = PxUtils.dip2px(80);

    /**
     * Labels whose animation has ended. The system may reclaim an idle label through its soft
     * reference, and obtainRewardView then builds a new one.
     */
    private List<SoftReference<TextView>> recycledRewardViews = new ArrayList<>();
    /**
     * Animators started by taps, kept so onDetachedFromWindow can cancel the ones still running.
     */
    private List<Animator> runningAnimators = new ArrayList<>();

    private TextView remainTimeTv;
    private ImageView redpackIcon;
    private View lightBg;
    private FrameLayout rewardTipContainer;

    public static final int COUNTDOWN_SECONDS = 3;
    private int countdownSeconds = COUNTDOWN_SECONDS;

    /**
     * Trace from attach at 3. redpackRunnable calls this after 700 ms and shows 2; a second later
     * it shows 1; then 0, which also fires onCountdownReachZero. The next run reaches -1, calls
     * onCountdownFinished, dismissGuide and onGuideDismissed in that order, and stops
     * rescheduling.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds < 0) {
                GuideClickAdManager.getInstance(getContext()).onCountdownFinished();
                GuideClickAdManager.getInstance(getContext()).dismissGuide();
                GuideClickAdManager.getInstance(getContext()).onGuideDismissed();
                return;
            }

            if (countdownSeconds == 0) {
                GuideClickAdManager.getInstance(getContext()).onCountdownReachZero();
            }

            if (remainTimeTv != null) {
                remainTimeTv.setText(String.valueOf(countdownSeconds));
            }

            postDelayed(this, 1000);
        }
    };

    /**
     * Runs once, 700 ms after attach. It swaps to the first red-packet image and starts the
     * countdown by a direct call rather than a post, so the first tick lands with the swap.
     */
    private Runnable redpackRunnable = new Runnable() {
        @Override
        public void run() {
            if (redpackIcon != null) {
                redpackIcon.setImageResource(R.drawable.scenesdk_guide_click_redpack_1);
            }
            if (countdownRunnable != null) {
                countdownRunnable.run();
            }
        }
    };

    public GuideClickFullAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stale chain is removed and the count is reset, so re-attaching starts again from 3.
        removeCallbacks(countdownRunnable);
        countdownSeconds = COUNTDOWN_SECONDS;
        if (remainTimeTv != null) {
            remainTimeTv.setText(String.valueOf(countdownSeconds));
        }

        if (lightBg != null) {
            // Stops any earlier run before the light animation is loaded and started again.
            lightBg.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scenesdk_light_anim);
            anim.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(anim);
        }

        if (redpackIcon != null) {
            redpackIcon.setImageResource(R.drawable.scenesdk_guide_click_redpack_2);
        }

        postDelayed(redpackRunnable, 700);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(countdownRunnable);
        removeCallbacks(redpackRunnable);

        // Cancelling a running animator also fires its onAnimationEnd, which takes the label out
        // of the container and pools it. removeAllViews then drops any label still left.
        while (runningAnimators != null && runningAnimators.size() > 0) {
            Animator animator = runningAnimators.remove(0);
            if (animator != null) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        }
        if (rewardTipContainer != null && rewardTipContainer.getChildCount() > 0) {
            rewardTipContainer.removeAllViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        remainTimeTv = (TextView) findViewById(R.id.remain_time);
        redpackIcon = (ImageView) findViewById(R.id.redpack_icon);
        redpackIcon.setOnClickListener(this);

        lightBg = findViewById(R.id.light_bg);

        rewardTipContainer = (FrameLayout) findViewById(R.id.reward_tip_container);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.redpack_icon) {
            GuideClickAdManager.getInstance(getContext()).onRedpackClick();


            final TextView rewardView = obtainRewardView();
            // The value goes 0 to 1 to 0 over 700 ms and drives alpha, so the label fades in and
            // then out. The fraction goes 0 to 1 and drives the rise, so at fraction 0.5 the label
            // is fully opaque and 40 dp up.
            ValueAnimator animator = ObjectAnimator.ofFloat(0.0F, 1.0F, 0.0f);
            animator.setDuration(700);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the label leaves the container and returns to the pool for the
                    // next tap.
                    if (rewardTipContainer != null) {
                        rewardTipContainer.removeView(rewardView);
                        recycledRewardViews.add(new SoftReference<>(rewardView));
                    }
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue();
                    rewardView.setAlpha(alpha);

                    float curFraction = animation.getAnimatedFraction();
                    rewardView.setTranslationY(-curFraction * FLOAT_DISTANCE);
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // Anchored bottom-centre so the negative translation carries the label upward. Several
            // taps can have labels in flight at the same time.
            rewardTipContainer.addView(rewardView, lp);
            animator.start();
            runningAnimators.add(animator);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks only the oldest pool entry. If its label was reclaimed, that entry is dropped and a
     * new label is built. Otherwise the label's translation and alpha are reset from its last run.
     */
    private TextView obtainRewardView() {
        TextView rewardView = null;
        if (recycledRewardViews != null && !recycledRewardViews.isEmpty()) {
            SoftReference<TextView> reference = recycledRewardViews.remove(0);
            if (reference != null && reference.get() != null) {
                rewardView = reference.get();
                rewardView.setTranslationY(0);
                rewardView.setAlpha(1.0f);
                recycledRewardViews.remove(reference);
            }
        }

        if (rewardView == null) {
            // Built on the application context, so the label's context is not the hosting
            // activity.
            rewardView = new TextView(getContext().getApplicationContext());
            rewardView.setText(REWARD_TEXT);
            rewardView.setTextSize(32);
            rewardView.setTextColor(Color.parseColor("#FFFFF800"));
        }
        return rewardView;
    }

    public void setRewardText(String rewardText) {

    }
}
