// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): nothing is collected or sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /** Called before the process is killed, so that pending data could be saved. */
    public static void onKillProcess(Context context) {
        // Only logs; Umeng's onKillProcess saves its statistics before the process exits.
        Log.i("MobclickAgent", "onKillProcess");
    }
}
