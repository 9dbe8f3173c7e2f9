/*
 * Plays an upward-slide hint on its child R.id.guide_img as soon as the layout finishes inflating,
 * then detaches itself from its parent.
 */
package com.obraren.sceneadsdk.news_video_play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.util.ViewUtils;

/**
 * 上滑引导
 *
 */
public class GuideTouchView extends RelativeLayout {
    public GuideTouchView(Context context) {
        this(context, null);
    }

    public GuideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = findViewById(R.id.guide_img);
        // Moves 200 px up over 800 ms; a repeat count of 2 plays it three times, about 2.4 s,
        // before onAnimationEnd runs.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -200);
        animation.setRepeatCount(2);
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the whole view from its parent ends the guide; nothing restarts it.
                ViewUtils.removeParent(GuideTouchView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(animation);
        animation.start();
    }
}
