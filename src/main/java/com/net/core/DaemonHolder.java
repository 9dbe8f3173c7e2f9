/*
 * Eager singleton holding a Context and an Application; attach overwrites both, so only the values
 * from the last call are kept.
 */
package com.net.core;

import android.app.Application;
import android.content.Context;

/**
 * 守护（保活）进程在Application attachBaseContext时记录的context与application
 */
public class DaemonHolder {

    private static final DaemonHolder INSTANCE = new DaemonHolder();

    private Context baseContext;
    private Application application;

    public static DaemonHolder getInstance() {
        return INSTANCE;
    }

    public void attach(Context base, Application application) {
        this.baseContext = base;
        this.application = application;
    }
}
