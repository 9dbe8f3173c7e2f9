/*
 * Shows a full-screen dimmed overlay in the activity's content view, holding a title, body text, a
 * native ad and one button. show fills in the text, starts or reuses the ad load for the bean's
 * position and attaches the overlay. The ad is shown into its container once it has loaded.
 * dismiss detaches the overlay and destroys the ad, and the button reports its own label to the
 * listener.
 */
package com.obraren.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.business.R;
import com.obraren.business.bean.AdDialogBean;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;

/**
 * 盖在页面上的广告对话框：标题、内容、原生广告和一个按钮，点击按钮把按钮文字回复给网页
 */
public class AdDialogView extends FrameLayout {

    private Activity activity;
    private final TextView titleView;
    private final TextView contentView;
    private final Button button;
    private final ViewGroup adContainer;
    private AdWorker adWorker;
    private String adPosition;

    public AdDialogView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Semi-transparent black backdrop; being clickable keeps touches from reaching the page
        // below.
        setBackgroundColor(0x99000000);
        setClickable(true);
        LayoutInflater.from(activity).inflate(R.layout.business_ad_dialog_view, this, true);
        titleView = findViewById(R.id.ad_dialog_title);
        contentView = findViewById(R.id.ad_dialog_content);
        button = findViewById(R.id.ad_dialog_button);
        adContainer = findViewById(R.id.ad_dialog_ad_container);
        findViewById(R.id.ad_dialog_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces the activity used for later ad loads and for attaching the overlay; a null argument
     * keeps the current one.
     */
    public void attachActivity(Activity activity) {
        if (activity != null) {
            this.activity = activity;
        }
    }

    /**
     * 预先加载对话框里的原生广告
     */
    public void preload(String position) {
        if (TextUtils.isEmpty(position) || activity == null) {
            return;
        }
        // A live worker for the same position is not reloaded, so calling preload before show
        // avoids a second load. A different position destroys the old worker first.
        if (adWorker != null && position.equals(adPosition)) {
            return;
        }
        if (adWorker != null) {
            adWorker.destroy();
        }
        adPosition = position;
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(adContainer);
        // The ad lands in adContainer through the banner container parameter, and AdShowListener
        // shows it once it has loaded.
        adWorker = new AdWorker(activity, position, params, new AdShowListener());
        adWorker.load();
    }

    public void show(AdDialogBean bean, final OnClickTextListener listener) {
        if (bean == null || activity == null) {
            return;
        }
        titleView.setText(bean.title);
        contentView.setText(bean.content);
        // Falls back to the default label resource when btnText is empty, and the listener
        // receives this resolved text.
        final String text = TextUtils.isEmpty(bean.btnText) ? getContext().getString(R.string.ad_dialog_button) : bean.btnText;
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is already detached and its ad destroyed by the time the listener
                // runs.
                dismiss();
                if (listener != null) {
                    listener.onClick(text);
                }
            }
        });
        preload(bean.position);
        // Added only once, so a repeat show while attached just refreshes the content.
        if (getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
            // Clearing the position lets a later preload of the same position load again.
            adPosition = null;
        }
        // Ad views are removed even when no worker was active.
        adContainer.removeAllViews();
    }

    public interface OnClickTextListener {
        void onClick(String clickText);
    }

    /**
     * 广告加载完成后显示在对话框的广告容器中
     */
    private class AdShowListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // Skips showing if dismiss cleared the worker while the ad was still loading.
            if (adWorker != null) {
                adWorker.show();
            }
        }
    }
}
