package com.net.core;

/**
 * sdk内使用的线程工具，与ThreadUtils共用主线程Handler和线程池
 */
public class ThreadUtils2 extends ThreadUtils {

    public static void removeCallbacks(Runnable runnable) {
        UI_HANDLER.removeCallbacks(runnable);
    }
}
