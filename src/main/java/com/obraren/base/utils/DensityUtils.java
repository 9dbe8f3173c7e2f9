/*
 * Converts dp and sp to pixels and back. Results round to the nearest int, using the application's
 * display metrics once init() has run and the system-wide metrics before that.
 */
package com.obraren.base.utils;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp与px换算，init后使用应用的屏幕密度
 */
public class DensityUtils {

    /**
     * Set by init(); null until then.
     */
    private static DisplayMetrics sMetrics;

    public static void init(Application app) {
        sMetrics = app.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        // Before init() this falls back to system metrics, which may differ from the app's own
        // configuration.
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 then truncating rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, so 14 sp grows with larger system fonts.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }
}
