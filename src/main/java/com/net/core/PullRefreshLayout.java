/*
 * FrameLayout that treats its first child as the content and moves it with translationY rather
 * than scrolling. onInterceptTouchEvent takes over a gesture once a downward move passes the touch
 * slop while the content cannot scroll up. onTouchEvent then offsets the content by half the
 * finger distance. On release it either parks the content at the trigger distance and calls the
 * listener, or animates it back. While refreshing is true, new gestures and autoRefresh are
 * blocked until onRefreshComplete is called.
 */
package com.net.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新布局：内容视图已在顶部时向下拉超过触发距离，松手后回调{@link OnPullRefreshListener}
 */
public class PullRefreshLayout extends FrameLayout {

    /** 下拉阻尼，手指移动2个像素内容移动1个像素 */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Trigger distance in dp, converted to pixels once in the constructor. At density 3 it is 192
     * px, which needs a 384 px finger pull at the 0.5 drag rate.
     */
    private static final int TRIGGER_DP = 64;

    /**
     * System touch slop in pixels. Moves shorter than this stay with the child, so taps and small
     * scrolls still work.
     */
    private final int touchSlop;
    private final int triggerDistance;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private OnPullRefreshListener onRefreshListener;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The int cast truncates: 64 dp at density 2.625 gives 168 px.
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 直接进入刷新状态并回调监听
     */
    public void autoRefresh() {
        // Does nothing while disabled or already refreshing, so one refresh never calls the
        // listener twice.
        if (!enableRefresh || refreshing) {
            return;
        }
        moveContent(triggerDistance);
        startRefresh();
    }

    /**
     * 结束刷新，内容回到原位
     */
    public void onRefreshComplete() {
        // Both flags are cleared before animating, so a new gesture can begin during the 200 ms
        // return animation.
        refreshing = false;
        dragging = false;
        View content = getContent();
        if (content != null && content.getTranslationY() != 0) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the children receive every touch while the layout is disabled,
        // refreshing or empty.
        if (!enableRefresh || refreshing || getContent() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY is reset on every DOWN. It is the origin for both the slop test and the
                // drag offset.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) returns false when the content is already at its top;
                // only then does a downward pull count.
                if (dy > touchSlop && !getContent().canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is half the distance from the DOWN point and never negative. A 300 px
                // pull moves the content 150 px, and moving back above the start pins it at 0.
                moveContent(Math.max(0, (ev.getY() - downY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                View content = getContent();
                // A release at or past triggerDistance snaps to exactly that distance and
                // refreshes. A shorter pull springs back through onRefreshComplete.
                if (content != null && content.getTranslationY() >= triggerDistance) {
                    moveContent(triggerDistance);
                    startRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                // Any other action during a drag, such as an extra pointer, is consumed so it does
                // not reach the child.
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private View getContent() {
        // Only the first child is moved; any further children stay in place.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
