/*
 * Starts the scene ad SDK in two steps, applicationAttach once the base context is attached and
 * applicationCreate in onCreate, each after the super call, then runs AppInitializer's initSdk.
 */
package com.obraren.vipgift.application;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdSdk;

public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SceneAdSdk.applicationAttach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SceneAdSdk.applicationCreate(this);
        new AppInitializer(this).initSdk();
    }
}
