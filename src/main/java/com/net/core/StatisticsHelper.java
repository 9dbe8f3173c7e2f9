/*
 * Thin singleton over StatisticsReporter. trackClick packs a page, module and value into an
 * app_click event, and trackEvent forwards a string map as an event of its own name.
 */
package com.net.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面点击和业务事件统计
 */
public class StatisticsHelper {

    private static volatile StatisticsHelper instance;
    private final Context context;

    private StatisticsHelper(Context context) {
        // Holding the application context keeps this long-lived singleton from retaining a
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    public static StatisticsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsHelper.class) {
                if (instance == null) {
                    instance = new StatisticsHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param page   页面
     * @param module 点击的按钮
     * @param value  附带的值
     */
    public void trackClick(String page, String module, String value) {
        Map<String, Object> props = new HashMap<>();
        props.put("page_title", page);
        props.put("ck_module", module);
        props.put("contents", value);
        StatisticsReporter.getInstance(context).trackMap("app_click", props);
    }

    public void trackEvent(String event, HashMap<String, String> props) {
        // The string map is copied into an Object map because trackMap takes Map<String, Object>;
        // props must not be null, since copying a null map throws.
        StatisticsReporter.getInstance(context).trackMap(event, new HashMap<String, Object>(props));
    }
}
