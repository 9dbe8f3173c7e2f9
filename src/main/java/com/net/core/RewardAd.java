/*
 * Contract for a rewarded ad: a single listener receives click, show and close callbacks, show
 * takes a Context, and onDestroy releases the ad.
 */
package com.net.core;

import android.content.Context;

/**
 * 激励广告
 */
public interface RewardAd {

    void setListener(RewardAdListener listener);

    void show(Context context);

    void onDestroy();

    interface RewardAdListener {
        void onClick();

        void onShow();

        void onClose();
    }
}
