/*
 * Finds the current process name by matching its pid against ActivityManager's running processes.
 * If there is no match, it falls back to Application.getProcessName on API 28 and above, and
 * returns null below that.
 */
package com.net.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * 当前进程
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // The loop can find nothing when getRunningAppProcesses returns null or omits this pid.
        // Application.getProcessName exists only from Android P, hence the version check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
    }
}
