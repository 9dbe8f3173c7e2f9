/*
 * Stand-in for the CSJ mediation (GroMore) SDK's native ad: plain placeholder content for an ad
 * unit (an app-download ad when the unit id contains "app"); registerView makes the given views
 * clickable and reports the show. It serves no real ad.
 */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTAdsSdk;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    private final String unitId;

    TTNativeAd(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return "广告 " + unitId;
    }

    public String getDescription() {
        return "";
    }

    public String getActionText() {
        return isAppDownload() ? "下载" : "查看";
    }

    public String getIconUrl() {
        return null;
    }

    /** One placeholder image on a reserved host that never resolves (no image is served). */
    public List<String> getImageList() {
        return Collections.singletonList("https://ad-standin.invalid/" + unitId + ".png");
    }

    public boolean isAppDownload() {
        return unitId.contains("app");
    }

    public String getPackageName() {
        return isAppDownload() ? "com.example." + unitId.replaceAll("[^A-Za-z0-9]", "") : null;
    }

    /**
     * Show is reported at once and the container goes unused; the SDK watches the container and
     * reports the show when the ad appears.
     */
    public void registerView(ViewGroup container, List<View> clickViews, TTNativeAdListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        listener.onAdShow();
    }

    public int getAdNetworkPlatformId() {
        return TTAdsSdk.PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return unitId;
    }
}
