// Stand-in for the SensorsData analytics SDK's SensorsDataAutoTrackHelper: a click is written to the log.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

public class SensorsDataAutoTrackHelper {

    /**
     * Only logs; SensorsData's helper records the click as an $AppClick event.
     */
    public static void trackViewOnClick(View view) {
        Log.i("SensorsDataAPI", "click " + view);
    }
}
