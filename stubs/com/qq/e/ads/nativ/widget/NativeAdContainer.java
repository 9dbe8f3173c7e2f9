/*
 * Stand-in for the Tencent GDT SDK's native ad container: a plain frame.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    /**
     * This is the only constructor, so unlike GDT's container this one cannot be inflated from an
     * XML layout.
     */
    public NativeAdContainer(Context context) {
        super(context);
    }
}
