/*
 * Stand-in for the CSJ mediation (GroMore) SDK's native ad wrapper view: a plain frame.
 */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
