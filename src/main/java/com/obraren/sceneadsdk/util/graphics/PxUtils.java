/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel: 10dp at
 * density 2.75 gives 27.5 + 0.5, so 28.
 */
package com.obraren.sceneadsdk.util.graphics;

import android.content.res.Resources;

/**
 * dp转px（屏幕密度）
 */
public class PxUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
