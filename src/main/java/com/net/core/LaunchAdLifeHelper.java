/*
 * Watches activity creation while a launch ad page is bound and tells that page to close when any
 * other activity is created. bind stores the page and registers lifecycle callbacks on the
 * Application taken from page.context(). recycle unregisters them and drops the page, and it must
 * follow every bind so the callbacks stop firing.
 */
package com.net.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 启动广告页面打开期间，本应用其他页面启动（更高优先级的启动页）时通知广告页关闭
 */
public class LaunchAdLifeHelper implements ILaunchAdLifeHelper {

    private ILaunchAdPage page;

    private Application application;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creating the page itself does not count, and once recycle has cleared the page,
            // events are ignored.
            if (page != null && activity != page) {
                page.onHighPriorityLaunchPageStart();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    public void bind(ILaunchAdPage page) {
        this.page = page;
        Context context = page.context();
        // Callbacks are registered only when the page's context is the Application; any other
        // context leaves the helper inert.
        if (context instanceof Application) {
            application = (Application) context;
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    @Override
    public void recycle() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
        page = null;
    }
}
