package com.net.core;

/**
 * sdk内使用的线程工具，与ThreadUtils共用主线程Handler和线程池
 */
public class ThreadUtils2 extends ThreadUtils {

    public static void post(Runnable runnable) {
        postToUIThread(runnable);
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        UI_HANDLER.removeCallbacks(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        runInWorkThread(runnable);
    }

    public static void execute(Runnable runnable) {
        runInWorkThread(runnable);
    }
}
