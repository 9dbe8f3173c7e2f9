/*
 * Static holder of the application context. Passing null clears it. isDebug reads the debuggable
 * flag of the held app and reports false until a context is set.
 */
package com.net.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 全局的Application Context
 */
public class AppContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isAvailable() {
        return sContext != null;
    }

    /**
     * 是否为debug包（应用可调试）
     */
    public static boolean isDebug() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags; other flag bits don't affect the
        // result.
        return sContext != null && (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
