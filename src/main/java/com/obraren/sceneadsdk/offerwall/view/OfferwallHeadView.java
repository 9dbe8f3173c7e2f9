/*
 * Cycles carousel texts through a child TextView every 3 seconds, on the view's own message queue.
 * setCarouselData resets the index, cancels any pending step, and with non-empty data calls run
 * directly, so the first entry shows at once and the chain reposts itself. The loop keeps going
 * until release or new data.
 */
package com.obraren.sceneadsdk.offerwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.offerwall.data.OfferwallHomeDataBean;

import java.util.List;

/**
 * 积分墙头部：轮播最近获得积分的播报
 */
public class OfferwallHeadView extends LinearLayout {

    private static final long CAROUSEL_INTERVAL = 3000;

    private List<OfferwallHomeDataBean.CarouselDataBean> mCarouselData;

    private int mIndex;

    private final Runnable mCarouselRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, CAROUSEL_INTERVAL);
        }
    };

    public OfferwallHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCarouselData(List<OfferwallHomeDataBean.CarouselDataBean> carouselData) {
        mCarouselData = carouselData;
        mIndex = 0;
        // Cancelling before restarting keeps one chain, even when data is set several times.
        removeCallbacks(mCarouselRunnable);
        if (carouselData != null && !carouselData.isEmpty()) {
            mCarouselRunnable.run();
        }
    }

    private void showNext() {
        TextView carouselTv = findViewById(R.id.offerwall_carousel_tv);
        // The modulo wraps the index: with 3 entries, indexes 0, 1, 2, 3 show entries 0, 1, 2, 0.
        carouselTv.setText(mCarouselData.get(mIndex % mCarouselData.size()).getContent());
        mIndex++;
    }

    public void release() {
        removeCallbacks(mCarouselRunnable);
    }
}
