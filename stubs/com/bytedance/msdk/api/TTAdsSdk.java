/*
 * Stand-in for the CSJ mediation (GroMore) SDK's entry class. Its "config" arrives on the main
 * looper after the first registration; fill() decides what the stand-in network answers for an
 * ad unit: a unit id containing "nofill" gets no ad, every other unit gets one (a unit id
 * containing "app" gets an app-download ad). It serves no real ad.
 */
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdsSdk {

    /** Network id the stand-in reports for every ad it fills. */
    public static final int PLATFORM_ID = 1;

    private static boolean configLoaded;
    private static final List<TTSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.add(callback);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            List<TTSettingConfigCallback> copy;
            synchronized (CALLBACKS) {
                copy = new ArrayList<>(CALLBACKS);
                CALLBACKS.clear();
            }
            for (TTSettingConfigCallback c : copy) {
                c.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }

    /**
     * A fixed text, unlike the SDK, which reports the version it ships as.
     */
    public static String getSdkVersion() {
        return "0.0.0-standin";
    }

    /** True when the stand-in network has an ad for this unit. */
    public static boolean fill(String unitId) {
        return unitId != null && !unitId.isEmpty() && !unitId.contains("nofill");
    }

    /** Answers on the main looper, as a network callback would. */
    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
