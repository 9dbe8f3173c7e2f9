/*
 * Shows a sign-in prompt, or a once-per-second countdown to when coins can be received, after
 * which it shows the receive prompt. Ticks run on the view's own message queue. startCountdown and
 * resetTip both cancel any pending tick before changing state, so only one tick chain ever runs.
 * mCounting records whether a chain should be alive, so that reattaching can restart a chain that
 * detaching cancelled. pauseTip and resumeTip only change alpha and leave a running countdown
 * untouched.
 */
package com.obraren.sceneadsdk.news.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 资讯首页的签到悬浮提示：签到后倒计时到下次可领金币，其余时候提示去签到；列表滚动时变淡暂停
 */
public class FloatTipView extends AppCompatTextView {

    /**
     * Each tick subtracts exactly this many milliseconds, however late the callback actually ran.
     */
    private static final long INTERVAL = 1000;

    private static final String TIP_SIGN = "签到领金币";

    private static final String TIP_RECEIVE = "领取金币";

    private long mRemainMillis;

    /**
     * True from startCountdown until the countdown reaches zero or resetTip runs;
     * onAttachedToWindow reads it to decide whether to repost the tick.
     */
    private boolean mCounting;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace for startCountdown(2500): it first shows 00:03. Ticks then leave 1500 (00:02),
            // then 500 (00:01), then -500, which stops the chain and shows the receive prompt.
            mRemainMillis -= INTERVAL;
            if (mRemainMillis <= 0) {
                mCounting = false;
                setText(TIP_RECEIVE);
                return;
            }
            showRemain();
            postDelayed(this, INTERVAL);
        }
    };

    public FloatTipView(Context context) {
        this(context, null);
    }

    public FloatTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TIP_SIGN);
    }

    /**
     * 开始领金币倒计时
     *
     * @param millis 剩余毫秒
     */
    public void startCountdown(int millis) {
        // Cancelling first keeps repeated calls from stacking two chains, which would each
        // subtract a second per tick.
        removeCallbacks(mTickRunnable);
        mRemainMillis = millis;
        mCounting = true;
        showRemain();
        postDelayed(mTickRunnable, INTERVAL);
    }

    /**
     * 停止倒计时，恢复签到提示
     */
    public void resetTip() {
        removeCallbacks(mTickRunnable);
        mCounting = false;
        setText(TIP_SIGN);
    }

    public void pauseTip() {
        setAlpha(0.4f);
    }

    public void resumeTip() {
        setAlpha(1f);
    }

    private void showRemain() {
        // Partial seconds round up: 1500 ms gives 2 and shows 00:02, and 60000 gives 01:00.
        // Minutes are not wrapped into hours, so 3600000 shows 60:00.
        long seconds = (mRemainMillis + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Time spent detached is not subtracted, because the remaining time only moves on ticks.
        removeCallbacks(mTickRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCounting) {
            removeCallbacks(mTickRunnable);
            postDelayed(mTickRunnable, INTERVAL);
        }
    }
}
