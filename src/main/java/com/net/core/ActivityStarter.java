/*
 * Wraps startActivity so that any failure is swallowed; the void return gives callers no sign of
 * success.
 */
package com.net.core;

import android.content.Context;
import android.content.Intent;

/**
 * 启动activity，启动失败（如找不到页面）时只打印异常
 */
public class ActivityStarter {

    public static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
