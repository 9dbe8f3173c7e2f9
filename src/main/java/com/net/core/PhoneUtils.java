/*
 * Reads the line-1 number from TelephonyManager. A missing service, a null number or a
 * SecurityException all become an empty string.
 */
package com.net.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 本机号码
 */
public class PhoneUtils {

    /**
     * 没有权限或读不到时返回空字符串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm != null ? tm.getLine1Number() : null;
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
