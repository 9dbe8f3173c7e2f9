/*
 * Tracks whether the back end reports this account as logged out, keeping the answer in the
 * "scenesdkother" preferences so isLogoutOffline can answer without a network call. checkLogout
 * queries the status, stores it and, when logged out, makes the user choose between restoring the
 * account and closing the activity. restoreAccount asks the back end to restore the account and
 * clears the stored flag only once that succeeds.
 */
package com.net.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.util.PreferenceStore;

/**
 * 账号注销状态：后台确认注销后记为离线注销（保活等不再启动），可恢复账号
 */
public class AccountManager {

    private static final String TAG = "AccountManager";
    private static final String KEY_LOGOUT_OFFLINE = "key_account_logout_offline";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object to
     * another thread.
     */
    private static volatile AccountManager instance;

    private final Context context;
    private final PreferenceStore prefs;

    private AccountManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        this.prefs = new PreferenceStore(this.context, "scenesdkother");
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 本地记录的账号是否已注销
     */
    public boolean isLogoutOffline() {
        return prefs.getBoolean(KEY_LOGOUT_OFFLINE);
    }

    /**
     * 查询账号是否已注销并记录下来；已注销且给了activity时，提示用户恢复账号或退出
     */
    public void checkLogout(final Activity activity) {
        new SdkApi(context, SdkApi.CORE_SERVICE).post("/api/account/logoutStatus", null, response -> {
            boolean logout = response.optBoolean("logout");
            // The flag is written on every successful answer, so a later "not logged out" answer
            // clears it. A missing logout field reads as false. On a request error the flag keeps
            // its old value.
            prefs.putBoolean(KEY_LOGOUT_OFFLINE, logout);
            // A window can't be added for a finishing activity, so the dialog is skipped then; the
            // flag is still stored.
            if (logout && activity != null && !activity.isFinishing()) {
                // The dialog can't be cancelled, so the user must pick restore or exit. Exit
                // finishes only this activity.
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.sceneadsdk_account_logout_tip)
                        .setCancelable(false)
                        .setPositiveButton(R.string.sceneadsdk_account_restore, (dialog, which) -> restoreAccount())
                        .setNegativeButton(R.string.sceneadsdk_account_exit, (dialog, which) -> activity.finish())
                        .show();
            }
        }, error -> LogUtils.loge(TAG, "checkLogout : " + error.getMessage()));
    }

    /**
     * 恢复已注销的账号
     */
    public void restoreAccount() {
        new SdkApi(context, SdkApi.CORE_SERVICE).post("/api/account/restore", null,
                response -> prefs.putBoolean(KEY_LOGOUT_OFFLINE, false),
                error -> LogUtils.loge(TAG, "restoreAccount : " + error.getMessage()));
    }
}
