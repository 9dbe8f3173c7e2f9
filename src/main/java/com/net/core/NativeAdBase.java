/*
 * Wraps an ad metadata record and its downloader as a CoinItem. Each instance gets a random UUID
 * request id and a fixed capabilities object: not video, not reward, clickable and exposable.
 * Description and icon come straight from the metadata, and view registration is passed to the
 * downloader along with that metadata.
 */
package com.net.core;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.UUID;

public abstract class NativeAdBase implements CoinItem {

    protected AdMetaInfo adMeta;
    protected ADDownLoad downloader;
    private AdConfig callback;
    private String requestId;
    private AdCapabilities capabilities;

    protected NativeAdBase(ADDownLoad downloader, AdMetaInfo ad, AdConfig callback){
        this.adMeta = ad;
        this.downloader = downloader;
        // A new random UUID per instance, so two wrappers of the same ad still get different ids.
        this.requestId = UUID.randomUUID().toString();
        this.callback = callback;

        capabilities = new AdCapabilities() {
            @Override
            public boolean isVideoAd() {
                return false;
            }

            @Override
            public boolean isRewardAd() {
                return false;
            }

            @Override
            public boolean supportsClick() {
                return true;
            }

            @Override
            public boolean supportsExposure() {
                return true;
            }
        };
    }
    @Override
    public AdConfig getCallback() {
        return callback;
    }

    @Override
    public AdCapabilities getCapabilities() {
        return capabilities;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public String getDescription() {
        // Reads the metadata field directly, so a null adMeta throws a NullPointerException here
        // and in getIconUrl.
        return adMeta.desc;
    }

    @Override
    public String getIconUrl() {
        return adMeta.icon;
    }

    @Override
    public void registerNativeView(NativeAdContainer rootView, ViewGroup customADView) {
        this.downloader.registerViewForInteraction(this.adMeta, rootView, customADView);
    }
}
