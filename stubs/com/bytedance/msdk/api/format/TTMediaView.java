/*
 * Stand-in for the CSJ mediation (GroMore) SDK's media view: an empty frame (no video here).
 */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
