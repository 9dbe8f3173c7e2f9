/*
 * Builds a bottom bar with an icon and white text on a dark background. It is shown over the
 * activity's window only for one chosen ad position. setTip records that position, the text and
 * the icon. show adds the bar to the decor view when the positions match, and hide removes it.
 */
package com.obraren.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 广告展示时盖在页面底部的提示条（图标 + 文字），只对设置的广告位显示
 */
public class AdTipView extends LinearLayout {

    private final Activity activity;
    private final ImageView iconView;
    private final TextView tipView;
    private String position;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        // 12dp converted to pixels, and the icon is twice that on each side; at density 3 this
        // gives 36px of padding and a 72px square icon.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(activity);
        addView(iconView, new LayoutParams(padding * 2, padding * 2));
        tipView = new TextView(activity);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setTextSize(15);
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTip(String position, String tip, String imgUrl) {
        this.position = position;
        tipView.setText(tip);
        // An empty url hides the icon instead of loading one.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(activity).load(imgUrl).into(iconView);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * 广告位与设置的一致时显示提示
     */
    public void show(String position) {
        // Null, a different position, or a bar that is already attached are all ignored, so
        // repeated show calls add the bar only once.
        if (position == null || !position.equals(this.position) || getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        decor.addView(this, params);
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
