/*
 * Wraps a shared main-thread Handler and a cached worker pool in static helpers for moving work
 * between threads. runInUIThread runs the task inline when already on the main thread, while the
 * post methods always queue it, even when called from the main thread.
 */
package com.net.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与工作线程的切换
 */
public class ThreadUtils {

    protected static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A cached pool creates threads on demand and reuses idle ones, so submitted work is never
     * held back by a fixed thread count.
     */
    protected static final ExecutorService WORK_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 在主线程执行，当前已在主线程时直接执行
     */
    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, false);
    }

    /**
     * @param atFront true时插到主线程消息队列的最前面；false时在主线程直接执行，否则post到主线程
     */
    public static void runInUIThread(Runnable runnable, boolean atFront) {
        if (atFront) {
            UI_HANDLER.postAtFrontOfQueue(runnable);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void postToUIThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runInWorkThread(Runnable runnable) {
        WORK_EXECUTOR.execute(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Removes only pending main-Handler posts of this exact Runnable; work already running or
        // sent to the worker pool is unaffected.
        UI_HANDLER.removeCallbacks(runnable);
    }
}
