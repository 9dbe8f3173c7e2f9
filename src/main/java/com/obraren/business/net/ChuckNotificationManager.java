/*
 * Keeps one ChuckInterceptor for the process and ties whether it shows its notification to a
 * boolean stored under SHOW_NOTIFICATION through SpUtils. The constructor reads the stored flag
 * once, so a new instance starts in the last saved state. setNotificationEnabled writes and
 * commits the flag, then updates the live interceptor. isNotificationEnabled reads storage, not
 * the interceptor.
 */
package com.obraren.business.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.SpUtils;

public class ChuckNotificationManager {

    private static final String SHOW_NOTIFICATION_KEY = "SHOW_NOTIFICATION";

    @SuppressLint("StaticFieldLeak")
    private static volatile ChuckNotificationManager instance;

    private ChuckInterceptor interceptor;

    private ChuckNotificationManager(Context context) {
        interceptor = new ChuckInterceptor(context);
        interceptor.showNotification(SpUtils.getInstance(AppContext.getContext()).getBoolean(SHOW_NOTIFICATION_KEY, false));
    }

    public static ChuckNotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChuckNotificationManager.class) {
                if (instance == null) {
                    // Storing the application context rather than the caller's keeps an Activity
                    // out of the static field; later calls ignore their context argument.
                    instance = new ChuckNotificationManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isNotificationEnabled() {
        SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
        return spUtils.getBoolean(SHOW_NOTIFICATION_KEY, false);
    }

    public void setNotificationEnabled(boolean enabled) {
        SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
        spUtils.putBoolean(SHOW_NOTIFICATION_KEY, enabled);
        spUtils.commit();
        interceptor.showNotification(enabled);
    }

    public ChuckInterceptor getInterceptor() {
        return interceptor;
    }
}
