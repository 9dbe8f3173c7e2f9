package com.obraren.vipgift.application;

import android.app.Application;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppInitializer(this).initSdk();
    }
}
