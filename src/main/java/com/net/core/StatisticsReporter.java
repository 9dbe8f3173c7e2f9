/*
 * Single outlet for statistics events. trackMap turns a property map into a JSONObject and calls
 * trackJson, which wraps it as {event, properties} and POSTs it through NetRequestBuilder. Sending
 * is fire-and-forget: a failure is only logged and no result reaches the caller. The class is a
 * singleton that holds the application context.
 */
package com.net.core;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends statistics events to the back end: POST {"event": name, "properties": {..}} to
 * scenead_core_service/api/statistics/upload. Every statistics sender of the app goes through it.
 */
public class StatisticsReporter {

    public static final String SERVICE = "scenead_core_service";
    public static final String UPLOAD_PATH = "/api/statistics/upload";

    private static volatile StatisticsReporter instance;

    private final Context context;

    private StatisticsReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StatisticsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter(context);
                }
            }
        }
        return instance;
    }

    /** Reports the SDK start with the SDK's version code. */
    public static void report(Context context, int sdkVersionCode) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("sdk_version_code", sdkVersionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(context).trackJson("sdk_start", properties);
    }

    public void trackMap(String event, Map<String, Object> properties) {
        JSONObject json = new JSONObject();
        if (properties != null) {
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                try {
                    // JSONObject.wrap turns maps, collections and arrays into JSON types. A value
                    // it cannot wrap comes back null and its key is left out, and a failing put
                    // skips only its own entry.
                    json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        trackJson(event, json);
    }

    public void trackJson(String event, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            // A null properties is sent as an empty object, so the body always has both keys.
            body.put("properties", properties != null ? properties : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is built again on every call from the current server URL.
        String url = ServerUrls.buildUrl(ServerUrls.getServerUrl(), SERVICE, UPLOAD_PATH);
        NetRequestBuilder.getInstance(context).url(url).method(Request.Method.POST).json(body)
                .fail(error -> LogUtils.logw("StatisticsReporter", event + " not sent: " + error))
                .build().request();
    }
}
