/*
 * Each item exposes its text and icon for display and binds its views through registerNativeView,
 * which takes the container and the custom ad view.
 */
package com.net.core;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * One ad offered on the coin-download wall.
 */
public interface CoinItem {

    AdConfig getCallback();

    AdCapabilities getCapabilities();

    String getRequestId();

    String getDescription();

    String getIconUrl();

    void registerNativeView(NativeAdContainer rootView, ViewGroup customADView);
}
