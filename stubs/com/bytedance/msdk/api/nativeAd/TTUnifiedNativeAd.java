/*
 * Stand-in for the CSJ mediation (GroMore) SDK's native (self-rendered) ad loader. It answers
 * through TTAdsSdk.fill() with one TTNativeAd. It serves no real ad.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdsSdk;

import java.util.Collections;

public class TTUnifiedNativeAd {

    private final String unitId;

    public TTUnifiedNativeAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    /**
     * The slot is ignored and one ad comes back; the SDK loads with the slot's settings.
     */
    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        TTAdsSdk.answer(() -> {
            if (TTAdsSdk.fill(unitId)) {
                callback.onAdLoaded(Collections.singletonList(new TTNativeAd(unitId)));
            } else {
                callback.onAdLoadedFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }
}
