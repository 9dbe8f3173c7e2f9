// Stand-in for the SensorsData analytics SDK's SensorsDataAPI (com.sensorsdata.analytics.android.sdk):
// events are written to the log instead of being sent.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; SensorsData's track queues the event for upload.
     */
    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties);
    }

    public void flush() {
        Log.i(TAG, "flush");
    }
}
