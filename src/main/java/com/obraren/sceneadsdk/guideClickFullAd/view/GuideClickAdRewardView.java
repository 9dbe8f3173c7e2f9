/*
 * Shows a reward banner with the reward unit, the amount given to setRewardAmount and a seconds
 * countdown. When the countdown ends it tells GuideClickAdManager through
 * onRewardCountdownFinished. The countdown restarts each time the view is attached and stops on
 * detach. It runs on the view's own message queue, so every tick happens on the UI thread.
 */
package com.obraren.sceneadsdk.guideClickFullAd.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.net.core.GuideClickAdManager;
import com.net.core.RewardUnitHelper;
import com.obraren.sceneadsdk.R;

public class GuideClickAdRewardView extends FrameLayout {
    private static final int DEFAULT_COUNTDOWN = 3;

    private TextView rewardTv;
    private TextView countdownTv;

    private int countdownSeconds = DEFAULT_COUNTDOWN;

    /**
     * Each run lowers the count before showing it. Attached at 3, the first run at once shows 2s,
     * then 1s and 0s a second apart. The next run drops to -1, notifies the manager and stops
     * rescheduling, about three seconds after attach.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds < 0) {
                GuideClickAdManager.getInstance(getContext()).onRewardCountdownFinished();
                return;
            }

            if (countdownTv != null) {
                countdownTv.setText(String.format("%ds", countdownSeconds));
            }

            postDelayed(this, 1000);
        }
    };

    public GuideClickAdRewardView(Context context) {
        this(context, null);
    }

    public GuideClickAdRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Clearing pending runs first keeps a re-attach from starting a second chain, which would
        // tick twice per second.
        removeCallbacks(countdownRunnable);
        countdownSeconds = DEFAULT_COUNTDOWN;
        post(countdownRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        TextView rewardTipTv = (TextView) findViewById(R.id.reward_tip);
        rewardTipTv.setText("恭喜获得" + RewardUnitHelper.getRewardUnit());

        rewardTv = (TextView) findViewById(R.id.reward_tv);
        // The font is loaded from the app's assets and is applied only when a non-null typeface
        // comes back.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
        if (typeface != null) {
            rewardTv.setTypeface(typeface);
        }

        countdownTv = (TextView) findViewById(R.id.countdown_tv);
    }

    public void setRewardAmount(int amount) {
        // Calls made before inflation finishes have no effect, because rewardTv is still null.
        if (rewardTv != null) {
            rewardTv.setText("+" + amount);
        }
    }
}
