/*
 * Singleton that builds JSON parameter objects for offerwall analytics and hands them to
 * StatisticsReporter under three event names. start stores a timestamp that trackPageShow later
 * sends as start_time, so start should run first; otherwise 0 is sent. Every tracker catches
 * exceptions from building the JSON or from the reporter and only prints them.
 */
package com.net.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * 积分墙统计
 */
public class OfferwallStatistics {

    private static volatile OfferwallStatistics instance;

    private final Context context;

    /**
     * Milliseconds since the epoch from the last start call. It is 0 until start runs, and each
     * start overwrites it.
     */
    private long startTime;

    private OfferwallStatistics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static OfferwallStatistics getInstance(Context context) {
        if (instance == null) {
            synchronized (OfferwallStatistics.class) {
                if (instance == null) {
                    instance = new OfferwallStatistics(context);
                }
            }
        }
        return instance;
    }

    /**
     * 记录进入积分墙的时间
     */
    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void trackPageShow() {
        try {
            JSONObject params = new JSONObject();
            // Sends the raw start timestamp rather than an elapsed time.
            params.put("start_time", startTime);
            StatisticsReporter.getInstance(context).trackJson("offerwall_page_show", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackCompletedClick(String packageName, String completedInfo) {
        try {
            JSONObject params = new JSONObject();
            params.put("package_name", packageName);
            params.put("completed_info", completedInfo);
            StatisticsReporter.getInstance(context).trackJson("offerwall_completed_click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param event       事件（点击红包、下载应用、安装应用、试玩应用、拆红包）
     * @param packageName 包名
     * @param appName     应用名
     * @param points      积分
     */
    public void trackEvent(String event, String packageName, String appName, int points) {
        try {
            JSONObject params = new JSONObject();
            params.put("offerwall_event", event);
            // A null packageName or appName leaves that key out, since JSONObject.put with a null
            // value removes the key.
            params.put("package_name", packageName);
            params.put("app_name", appName);
            params.put("points", points);
            StatisticsReporter.getInstance(context).trackJson("offerwall_event", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
