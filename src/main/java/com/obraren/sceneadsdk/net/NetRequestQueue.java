/*
 * Lazily creates and starts one Volley RequestQueue for the process. It uses a DiskBasedCache in a
 * "volley" folder of the app cache directory and a BasicNetwork over HurlStack. Double-checked
 * locking on the volatile field makes concurrent first callers share one queue.
 */
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The one Volley request queue of the process: HTTP through HttpURLConnection, answers cached in
 * the app's cache directory.
 */
public class NetRequestQueue {

    private static volatile RequestQueue requestQueue;

    public static RequestQueue getInstance(Context context) {
        if (requestQueue == null) {
            synchronized (NetRequestQueue.class) {
                if (requestQueue == null) {
                    File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
                    requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
                    // start() launches the queue's dispatcher threads, so later add calls run
                    // without further setup.
                    requestQueue.start();
                }
            }
        }
        return requestQueue;
    }
}
