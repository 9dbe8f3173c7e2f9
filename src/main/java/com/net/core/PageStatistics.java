/*
 * Singleton whose synchronized methods guard shownAt, a map from page key to the time pageShow
 * ran. pageHide removes that entry and reports the elapsed time through
 * StatisticsReporter.trackMap. Nothing is recorded until start is called, and no method turns
 * collection off again.
 */
package com.net.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-view statistics: pageShow marks when a page came up, pageHide sends "page_view" with the
 * time it stayed and the time it took to load.
 */
public class PageStatistics {

    private static volatile PageStatistics instance;

    private final Context context;
    private final Map<String, Long> shownAt = new HashMap<>();
    private boolean started;

    private PageStatistics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PageStatistics getInstance(Context context) {
        if (instance == null) {
            synchronized (PageStatistics.class) {
                if (instance == null) {
                    instance = new PageStatistics(context);
                }
            }
        }
        return instance;
    }

    /** Starts collecting; pages shown before are not counted. */
    public synchronized void start() {
        started = true;
    }

    public synchronized void pageShow(String key) {
        if (started) {
            // Showing the same key again overwrites the earlier time, so stay time counts from the
            // latest show.
            shownAt.put(key, System.currentTimeMillis());
        }
    }

    public synchronized void pageHide(String key, long pageLoadTime) {
        // Removing the entry first means each show is reported at most once; a hide with no
        // matching show returns silently. Example: shown at 10,000 ms and hidden at 13,500 ms
        // gives stay_time_long 3500.
        Long shown = shownAt.remove(key);
        if (!started || shown == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page_key", key);
        params.put("stay_time_long", System.currentTimeMillis() - shown);
        params.put("load_time_long", pageLoadTime);
        StatisticsReporter.getInstance(context).trackMap("page_view", params);
    }
}
