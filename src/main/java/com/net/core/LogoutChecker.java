/*
 * Answers whether the user logged out, using SceneAdSdk's offline check; one shared instance
 * serves every context.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * Tells whether the user has closed (logged out) the account, as the ad SDK keeps it.
 */
public class LogoutChecker {

    private static final LogoutChecker INSTANCE = new LogoutChecker();

    public interface ResultListener {
        void onResult(boolean logout);
    }

    public static LogoutChecker getInstance(Context context) {
        return INSTANCE;
    }

    public void check(ResultListener listener) {
        // The listener runs synchronously, before check returns.
        listener.onResult(SceneAdSdk.checkUserLogoutOffline());
    }
}
