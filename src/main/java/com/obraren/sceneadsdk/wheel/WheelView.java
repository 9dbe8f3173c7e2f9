/*
 * Draws one sector per prize name around a circle, starting at the top, and rotates the whole view
 * so that a chosen sector ends under the top pointer. setItems replaces the names and redraws;
 * spinTo animates the view's rotation property and runs a callback when it is done.
 */
package com.obraren.sceneadsdk.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘：每个奖品一格，spinTo转到指定格停在顶部指针处
 */
public class WheelView extends View {

    /**
     * Sectors alternate between these two colors by index.
     */
    private static final int[] SECTOR_COLORS = {0xFFFFC94D, 0xFFFF7A45};
    private static final long SPIN_DURATION = 3000;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<String> names = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<String> items) {
        names.clear();
        names.addAll(items);
        invalidate();
    }

    /**
     * 转几圈后停在第index格，结束后执行onEnd
     */
    public void spinTo(int index, final Runnable onEnd) {
        // With no sectors, the callback runs at once, synchronously.
        if (names.isEmpty()) {
            onEnd.run();
            return;
        }
        // With 6 names, sweep is 60 and index 2 gives target 1800 - 150 = 1650. That is 210 past
        // whole turns, which moves the sector's middle from 60 to 270 degrees, the top.
        float sweep = 360f / names.size();
        // 第index格的中线在绘制时位于 -90 + (index + 0.5) * sweep，转到 -90（顶部）
        float target = 360f * 5 - (index + 0.5f) * sweep;
        // A previous spin leaves, for example, 1650, which this reduces to 210. Every start is
        // then below one turn, so the target of at least 1440 always means several forward turns.
        setRotation(getRotation() % 360);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", getRotation(), target);
        animator.setDuration(SPIN_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (names.isEmpty()) {
            return;
        }
        // The wheel is a circle in the largest centered square that fits the view.
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float sweep = 360f / names.size();
        float radius = size / 2;
        for (int i = 0; i < names.size(); i++) {
            float start = -90 + i * sweep;
            sectorPaint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
            canvas.drawArc(bounds, start, sweep, true, sectorPaint);
            double middle = Math.toRadians(start + sweep / 2);
            // Each name is centered horizontally at 65% of the radius along its sector's middle
            // angle, with that point as the text baseline.
            canvas.drawText(names.get(i), bounds.centerX() + (float) (radius * 0.65 * Math.cos(middle)),
                    bounds.centerY() + (float) (radius * 0.65 * Math.sin(middle)), textPaint);
        }
    }
}
