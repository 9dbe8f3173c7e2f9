/*
 * One shared instance holds the ad settings. The close-ad switch, OAID and phone id live in the
 * "ad_switch" preferences and are read fresh on every call. The page-launch checker is held only
 * in memory and is lost when the process restarts. sp() reaches the store through AppContext, so
 * BusinessInitHelper.init must have set the context first; getPhoneId uses the context it is given
 * instead.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.net.core.PageLaunchChecker;

/**
 * Ad settings of the app: the server's close-ad switch, the device ids the ads use (OAID, the
 * phone id set on the debug page) and the SDK's page-launch checker. Kept in a store of its own,
 * which SpUtils.clearAll leaves alone.
 */
public class AdSwitch {

    private static final String SP_NAME = "ad_switch";
    private static final String KEY_CLOSE_AD = "close_ad";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_PHONE_ID = "phone_id";

    /** Version of the ad protocol the app speaks. */
    private static final int P_VERSION = 1;

    private static final AdSwitch INSTANCE = new AdSwitch();

    private PageLaunchChecker pageLaunchChecker;

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAdClosed() {
        // Defaults to false, so ads are on until a server switch has been saved.
        return sp().getBoolean(KEY_CLOSE_AD, false);
    }

    public void setCloseAd(boolean closeAd) {
        // apply() writes to disk in the background; readers in this process see the new value at
        // once.
        sp().edit().putBoolean(KEY_CLOSE_AD, closeAd).apply();
    }

    /**
     * With ads closed the splash only counts down.
     */
    public boolean shouldSkipAd() {
        return isAdClosed();
    }

    public String getOaid() {
        return sp().getString(KEY_OAID, "");
    }

    public void setOaid(String oaid) {
        sp().edit().putString(KEY_OAID, oaid).apply();
    }

    /**
     * The device ids cached for the ads (the OAID); empty until one was found.
     */
    public String getAdCache() {
        return getOaid();
    }

    /** The phone id in use: the override, else ("" or "0") the device's id. */
    public String getPhoneId(Context context) {
        String phoneId = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PHONE_ID, "");
        // An empty or "0" override counts as unset; when "0" is stored, the device's ANDROID_ID is
        // returned.
        if (!TextUtils.isEmpty(phoneId) && !"0".equals(phoneId)) {
            return phoneId;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setPhoneId(String phoneId) {
        // commit() writes synchronously, so the id is on disk before this returns.
        sp().edit().putString(KEY_PHONE_ID, phoneId).commit();
    }

    public int getPVersion() {
        return P_VERSION;
    }

    public PageLaunchChecker getPageLaunchChecker() {
        return pageLaunchChecker;
    }

    public void setPageLaunchChecker(PageLaunchChecker pageLaunchChecker) {
        this.pageLaunchChecker = pageLaunchChecker;
    }
}
