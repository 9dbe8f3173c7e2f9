/*
 * Draws a round countdown badge: a translucent dark disc with a centred fixed label, and a red
 * ring that shrinks as a ValueAnimator runs its value from 360 down to 0. startCountdown builds
 * the animator. Its update listener stores each value in sweepAngle and invalidates, so onDraw
 * redraws the ring. onSizeChanged must run before anything is drawn, because it computes the text
 * position and the arc bounds. When the animation ends on its own, the view hides itself and calls
 * the registered CountdownListener. stopCountdown and reset cancel the animation and keep that
 * callback from firing, the first through the cancelled flag and the second by clearing the
 * listener.
 */
package com.obraren.main.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.obraren.base.utils.DensityUtils;

/**
 * 闪屏广告定时器控件
 */
public class SplashCountTimeView extends View {

    /** 计时器动画 */
    private ValueAnimator animator;
    /** 剩余角度（用于绘制扇形） */
    private float sweepAngle;

    private Paint paint;
    private TextPaint textPaint;

    private int viewWidth, viewHeight;
    /** 圆的扇形外框 **/
    private RectF arcRect;

    private final String skipText = "跳过";
    // 文字起点
    private float textX,textBaseline;

    private int strokeWidth;

    /** 定时结束回调监听 */
    private CountdownListener listener;

    /**
     * Set by stopCountdown and cleared by startCountdown; it is needed because ValueAnimator also
     * calls onAnimationEnd after a cancel.
     */
    private boolean cancelled = false;

    public interface CountdownListener{
        void onCountdownFinished();
    }

    public SplashCountTimeView(@NonNull Context context) {
        super(context);
        initPaints();
    }

    public SplashCountTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SplashCountTimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /** 初始化画笔 */
    private void initPaints() {
        // 画笔：抗锯齿，圆形线帽
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Ring thickness in pixels; it also insets the arc bounds and shrinks the disc radius so
        // the stroke stays inside the view.
        strokeWidth = SizeUtils.dp2px(2.0f);

        // 文字画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.sp2px(11.0f));
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener and cancels the animator so no callback reaches the host after the
        // view leaves the window.
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sizes stay zero until onSizeChanged has run, and arcRect is still null then.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        canvas.save();
        float centerX = viewWidth / 2;
        float centerY = viewHeight / 2;
        // The radius comes from the width only; e.g. 120px wide with a 6px stroke gives 60 - 3 =
        // 57.
        int radius = viewWidth / 2 - strokeWidth / 2;

        // 不勾边，内部填充一个黑色半透明背景,可自行设置透明度
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(0x4c000000);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // 绘制文字（写死）
        canvas.drawText(skipText, textX, textBaseline, textPaint);
        // 顶部圆弧绘制
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        final float degree = sweepAngle;
        // Rotating by -90 - degree and then drawing from 0 to degree makes the remaining arc
        // always end at the top; e.g. degree 90 rotates by -180, so the arc runs clockwise from 9
        // o'clock to 12 o'clock.
        canvas.rotate(-90 - degree, centerX, centerY);
        canvas.drawArc(arcRect, 0, degree, false, paint);
        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // Ascent is negative, so subtracting half the sum of descent and ascent moves the baseline
        // down until the text's vertical middle sits on the view's centre line.
        textBaseline = viewHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        textX = viewWidth / 2 - textPaint.measureText(skipText) / 2;
        // Inset by half the stroke so the arc's outer edge touches the view bounds instead of
        // being clipped.
        arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
    }

    /** 停止倒计时并隐藏控件 */
    public void stopCountdown() {
        cancelled = true;
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(INVISIBLE);
    }

    /**
     * Unlike stopCountdown, this leaves cancelled unchanged and does not hide the view; the
     * callback is suppressed instead by clearing the listener.
     */
    public void reset() {
        listener = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 倒计时开始
     * @param duration 自动结束时间（与完成动画一致）
     * @param listener 监听回调
     */
    public void startCountdown(long duration, final CountdownListener listener) {
        cancelled = false;
        this.listener = listener;
        // Counts down from a full circle to zero, so the red ring empties over duration
        // milliseconds.
        animator = ValueAnimator.ofFloat(360f, 0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 结束也可能是cancel
                if (cancelled) {
                    return;
                }
                // After reset the listener is null, so a natural end then neither hides the view
                // nor calls back.
                if (SplashCountTimeView.this.listener != null) {
                    setVisibility(View.INVISIBLE);
                    SplashCountTimeView.this.listener.onCountdownFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                sweepAngle = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        animator.setDuration(duration);
        animator.start();
        // The view becomes visible only after the animator has started.
        setVisibility(View.VISIBLE);
    }
}
