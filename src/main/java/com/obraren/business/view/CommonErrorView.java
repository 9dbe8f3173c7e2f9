/*
 * Builds an error panel in code with a message and a retry button. It starts hidden, and callers
 * switch it with show and hide and supply the retry action.
 */
package com.obraren.business.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Network error page with a retry button.
 */
public class CommonErrorView extends LinearLayout {

    private final Button retryButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Clickable so taps on the panel do not fall through to views beneath it.
        setClickable(true);
        TextView message = new TextView(context);
        message.setText("网络异常，请检查网络后重试");
        message.setTextColor(Color.DKGRAY);
        addView(message);
        retryButton = new Button(context);
        retryButton.setText("重试");
        addView(retryButton);
        setVisibility(GONE);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Back to the start state before a new attempt.
     */
    public void reset() {
        // The start state is hidden, so reset does the same as hide.
        hide();
    }
}
