/*
 * Singleton that, on start, posts one JSON object of device id, OAID, brand, model and OS release
 * to the backend; no reply is handled and failures are only logged.
 */
package com.net.core;

import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时收集设备信息并上报
 */
public class DeviceInfoCollector {

    private static volatile DeviceInfoCollector instance;

    private final Context context;

    private DeviceInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject drops a key whose value is null, so a missing device id or OAID
            // leaves that field out rather than sending null.
            json.put("deviceId", SceneAdSdk.getDeviceId(context));
            json.put("oaid", SceneAdSdk.getMdidInfo().getOaid());
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("sysVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is posted even if filling it threw, with whatever fields were set by then.
        new SdkApi(context, SdkApi.CORE_SERVICE).post("/api/device/info", json, null,
                error -> LogUtils.loge("DeviceInfoCollector", "upload : " + error.getMessage()));
    }
}
