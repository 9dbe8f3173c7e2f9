// Stand-in for the TO SDK's TLog (com.to.base.common): writes to the Android log.
package com.to.base.common;

import android.util.Log;

public class TLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
