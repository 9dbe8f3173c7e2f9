/*
 * Watches touch events on their way to the children and reports when a vertical drag passes the
 * system touch slop, and when that drag ends. State is kept per gesture: DOWN records the start Y
 * and clears the flag, MOVE fires the start callback once, and UP or CANCEL fires the end callback
 * only if a start was fired. Every event is still passed to normal dispatch unchanged.
 */
package com.obraren.sceneadsdk.news.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 监听子View上的竖直滑动：开始滑动与手指抬起时回调，不拦截事件
 */
public class MonitorTouchVerticalView extends FrameLayout {

    /**
     * Distance in pixels, from the system configuration, that a finger must move before a drag
     * counts.
     */
    private final int mTouchSlop;

    private float mDownY;

    private boolean mIsScrolling;

    private OnVerticalTouchListener mVerticalTouchListener;

    public MonitorTouchVerticalView(Context context) {
        this(context, null);
    }

    public MonitorTouchVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVerticalTouchListener(OnVerticalTouchListener listener) {
        mVerticalTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first finger's down resets the gesture; extra pointers fall into the
                // default branch.
                mDownY = ev.getY();
                mIsScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, and horizontal movement is ignored.
                // With a slop of 8, a down at y=100 and a move to 109, the drag starts.
                if (!mIsScrolling && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mIsScrolling = true;
                    if (mVerticalTouchListener != null) {
                        mVerticalTouchListener.onVerticalScrollStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsScrolling) {
                    mIsScrolling = false;
                    if (mVerticalTouchListener != null) {
                        mVerticalTouchListener.onVerticalScrollEnd();
                    }
                }
                break;
            default:
        }
        // Children still receive every event, and their result is what this method returns.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnVerticalTouchListener {
        void onVerticalScrollStart();

        void onVerticalScrollEnd();
    }
}
