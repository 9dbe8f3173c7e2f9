/*
 * Makes a RewardProgressView draggable and restores its last position. The constructor applies the
 * offsets saved by NewsManager and registers itself as the touch listener. onTouch moves the view
 * by translation, saves the new offsets on release, and reports a release without a drag as a
 * click. destroy unregisters the listener and drops both references.
 */
package com.obraren.sceneadsdk.news.detail.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.net.core.NewsManager;

/**
 * 让奖励进度圈可以拖动：松手后记住位置（NewsManager保存偏移），没有拖动则算作点击
 */
public class RewardDragHelper implements View.OnTouchListener {

    private RewardProgressView mView;

    private OnViewClickListener mOnViewClickListener;

    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    private float mStartTranslationX;
    private float mStartTranslationY;
    private boolean mIsDragging;

    @SuppressLint("ClickableViewAccessibility")
    public RewardDragHelper(RewardProgressView view) {
        mView = view;
        // Touch slop is how far a finger may move before the gesture counts as a drag, so a small
        // jitter still ends as a click.
        mTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int[] offsets = NewsManager.getInstance(view.getContext()).getRewardProgressOffset();
        view.setTranslationX(offsets[0]);
        view.setTranslationY(offsets[1]);
        view.setOnTouchListener(this);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because changing the view's translation shifts
                // its local coordinates during the drag.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTranslationX = v.getTranslationX();
                mStartTranslationY = v.getTranslationY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // With a slop of 16 px, a move of (10, 10) is about 14 px and stays a tap, while
                // (12, 12) is about 17 px and starts the drag. Once set, the flag stays on until
                // the next ACTION_DOWN.
                if (!mIsDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    v.setTranslationX(mStartTranslationX + dx);
                    v.setTranslationY(mStartTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    NewsManager.getInstance(v.getContext())
                            .saveRewardProgressOffset((int) v.getTranslationX(), (int) v.getTranslationY());
                } else if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClick(v);
                }
                break;
            default:
        }
        // Returning true consumes every event, so the view's own click handling never runs; clicks
        // reach only mOnViewClickListener.
        return true;
    }

    public void destroy() {
        if (mView != null) {
            mView.setOnTouchListener(null);
            mView = null;
        }
        mOnViewClickListener = null;
    }

    public interface OnViewClickListener {
        void onClick(View clickView);
    }
}
