/*
 * Building one registers it with SdkInitializer, so the most recently built proxy is the one whose
 * hooks run. The three init methods have empty bodies here, so any work they do comes from an
 * override.
 */
package com.obraren.vipgift.application;

import android.app.Application;

/**
 * Start-up work of the app's process, run from the Application. The ad and share SDKs are started
 * later, once through SdkInitializer.
 */
public class SecondaryProcessProxy {

    protected final Application app;

    public SecondaryProcessProxy(Application app) {
        this.app = app;
        SdkInitializer.attach(this);
    }

    public void initSdk() {
    }

    protected void initSceneAdSdk() {
    }

    protected void initUmengShare() {
    }
}
