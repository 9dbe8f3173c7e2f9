/*
 * All state is static and shared by every instance: attach stores the proxy, preInit stores the
 * permission flag, and started records the one run.
 */
package com.obraren.vipgift.application;

/**
 * Starts the ad and share SDKs once the app config and the OAID are ready (AdInitManager), and
 * only in a process whose start-up allowed it (preInit).
 */
public class SdkInitializer {

    private static SecondaryProcessProxy proxy;
    private static boolean enabled;
    private static boolean started;

    static void attach(SecondaryProcessProxy processProxy) {
        proxy = processProxy;
    }

    public static void preInit(boolean enable) {
        enabled = enable;
    }

    public void initSdk() {
        // A call before preInit(true), or before any proxy exists, does nothing and can be
        // repeated later; after one success every call returns here.
        if (!enabled || started || proxy == null) {
            return;
        }
        started = true;
        proxy.initSceneAdSdk();
        proxy.initUmengShare();
    }
}
