/*
 * Lazy singleton that turns the last network-provider location into a "lat,lng" string. It holds
 * an application context, falling back to AppContextHolder's context when built with null.
 * Permission is checked on every call, and no fresh fix is ever requested.
 */
package com.net.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * 广告统计用的位置："纬度,经度"，无定位权限或无位置时为空串
 */
public class AdLocationHelper {

    private static volatile AdLocationHelper instance;
    private final Context context;

    private AdLocationHelper(Context context) {
        // Before SceneAdSdk.init its application is null: the app's context serves then.
        this.context = context != null ? context.getApplicationContext() : AppContextHolder.getContext();
    }

    /**
     * Only the first call's context counts. If that context is null, AppContextHolder must already
     * hold one, or getLocation will have no context to use.
     */
    public static AdLocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLocationHelper.class) {
                if (instance == null) {
                    instance = new AdLocationHelper(context);
                }
            }
        }
        return instance;
    }

    public String getLocation() {
        // Checked on every call because the user can grant or revoke the permission while the
        // process is running.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the cached network fix is read; no update is requested, so the result may be old or
        // missing.
        Location location = manager != null ? manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
        // Latitude 30.5 and longitude 114.3 give "30.5,114.3", using Java's plain double-to-string
        // form.
        return location != null ? location.getLatitude() + "," + location.getLongitude() : "";
    }
}
