/*
 * Frame layout that draws its own ring: a faint full circle, and a round-capped arc over it for
 * the progress. The gif sits at child index 0, under the reward text. showReward shows that text
 * and hides it two seconds later with a posted runnable, which onDestroy removes.
 */
package com.obraren.sceneadsdk.news.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.net.core.RewardUnitHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.graphics.PxUtils;

/**
 * 奖励进度圈：外圈画0~100的进度，中间放互动广告的gif，获得奖励时显示"+金币"两秒
 */
public class RewardProgressView extends FrameLayout {

    private static final long REWARD_SHOW_TIME = 2000;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mArcRect = new RectF();

    private final TextView mRewardTv;

    private View mGifView;

    private float mProgress;

    private final Runnable mHideRewardRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.hide(mRewardTv);
        }
    };

    public RewardProgressView(Context context) {
        this(context, null);
    }

    public RewardProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; clearing willNotDraw makes the ring render.
        setWillNotDraw(false);
        float stroke = PxUtils.dip2px(4);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#33FF3408"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FFFF3408"));

        mRewardTv = new TextView(context);
        mRewardTv.setId(R.id.reward_progress_reward_tv);
        mRewardTv.setTextColor(Color.parseColor("#FFFF3408"));
        mRewardTv.setTextSize(14);
        mRewardTv.setGravity(Gravity.CENTER);
        mRewardTv.setVisibility(GONE);
        addView(mRewardTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 设置进度，0~100
     */
    public void setProgress(float progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    /**
     * 中间放入互动广告的gif
     */
    public void addGifView(View gifView) {
        if (mGifView != null) {
            removeView(mGifView);
        }
        mGifView = gifView;
        // addView throws if the child still has a parent, so it is detached first.
        ViewUtils.removeParent(gifView);
        int size = PxUtils.dip2px(40);
        // Index 0 keeps the 40 dp gif below the reward text, so "+coin" stays visible over it.
        addView(gifView, 0, new LayoutParams(size, size, Gravity.CENTER));
    }

    public View getGifView() {
        return mGifView;
    }

    /**
     * 显示获得的奖励
     *
     * @param coin 金币数
     */
    public void showReward(int coin) {
        mRewardTv.setText("+" + coin + RewardUnitHelper.getRewardUnit());
        ViewUtils.show(mRewardTv);
        // Removing the pending hide restarts the window: a second reward 1.5 s after the first
        // stays visible a full 2 s, rather than hiding 0.5 s later.
        removeCallbacks(mHideRewardRunnable);
        postDelayed(mHideRewardRunnable, REWARD_SHOW_TIME);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting the oval by half its width keeps the
        // whole ring inside the view.
        float half = mProgressPaint.getStrokeWidth() / 2;
        mArcRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mArcRect, 0, 360, false, mBgPaint);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 sweeps 90
        // degrees, to 3 o'clock.
        canvas.drawArc(mArcRect, -90, 360 * mProgress / 100, false, mProgressPaint);
    }

    public void onDestroy() {
        removeCallbacks(mHideRewardRunnable);
    }
}
