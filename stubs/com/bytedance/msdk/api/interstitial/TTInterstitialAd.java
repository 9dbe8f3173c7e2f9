/*
 * Stand-in for the CSJ mediation (GroMore) SDK's interstitial ad. It loads through
 * TTAdsSdk.fill() and answers its callbacks; showAd opens a plain dialog (a content area that
 * counts as the ad click and a close button). It serves no real ad.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

public class TTInterstitialAd {

    private final String unitId;
    private TTInterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;

    public TTInterstitialAd(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot is ignored and only the unit id decides fill; the SDK requests the ad with the
     * slot's settings.
     */
    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        TTAdsSdk.answer(() -> {
            if (TTAdsSdk.fill(unitId)) {
                ready = true;
                callback.onInterstitialLoad();
            } else {
                callback.onInterstitialLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready || activity == null) {
            return;
        }
        ready = false;
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(activity);
        content.setText("广告");
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInterstitialAdClick();
            }
        });
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onInterstitialClosed();
            }
        });
        root.addView(content);
        root.addView(close);
        dialog.setContentView(root);
        dialog.show();
        if (listener != null) {
            listener.onAdOpened();
            listener.onInterstitialShow();
        }
    }

    public int getAdNetworkPlatformId() {
        return TTAdsSdk.PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return unitId;
    }

    public void destroy() {
        ready = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener = null;
    }
}
