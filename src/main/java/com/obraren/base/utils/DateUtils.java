/*
 * Formats the current day as yyyy-MM-dd.
 */
package com.obraren.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期
 */
public class DateUtils {

    /**
     * 今天的日期，格式yyyy-MM-dd
     */
    public static String getTodayDate() {
        // A new formatter each call avoids sharing the non-thread-safe SimpleDateFormat; the date
        // uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
