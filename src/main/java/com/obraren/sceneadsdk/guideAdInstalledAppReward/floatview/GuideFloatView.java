/*
 * Floating magnet view that fills itself from a layout holding one icon, and lets callers change
 * that icon or reach it directly.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.obraren.sceneadsdk.R;

public class GuideFloatView extends FloatingMagnetView {
    public GuideFloatView(Context context) {
        super(context);
        initView(context);
    }

    public GuideFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ImageView floatIcon;

    /**
     * Every constructor calls this, so floatIcon is set before setIconRes or getFloatIcon can be
     * used.
     */
    private void initView(Context context) {
        inflate(context, R.layout.guide_ad_installed_reward_float_view, this);
        floatIcon = findViewById(R.id.float_icon);
    }


    public void setIconRes(@DrawableRes int resId) {
        floatIcon.setImageResource(resId);
    }

    public ImageView getFloatIcon() {
        return floatIcon;
    }
}
