/*
 * Keeps a bounded list of recorded activity class names, shared across threads through static
 * synchronized methods.
 */
package com.net.core;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录最近创建的activity类名（最多{@link #MAX}条，最新的在前）
 */
public class ActivityRecorder {

    private static final int MAX = 10;
    private static final LinkedList<String> RECORDS = new LinkedList<>();

    public static synchronized void record(Activity activity) {
        RECORDS.addFirst(activity.getClass().getName());
        // Trimming after each insert keeps the size at MAX: the 11th record drops the oldest one.
        if (RECORDS.size() > MAX) {
            RECORDS.removeLast();
        }
    }

    public static synchronized List<String> getRecords() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new LinkedList<>(RECORDS);
    }
}
