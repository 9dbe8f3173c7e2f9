/*
 * Gives each API object the application context and the request queue that NetRequestQueue returns
 * for it.
 */
package com.obraren.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.obraren.sceneadsdk.net.NetRequestQueue;

/**
 * Base of the app's API classes: the context and the shared request queue. Each subclass names
 * its back-end service.
 */
public abstract class BaseApi {

    protected Context context;
    protected RequestQueue requestQueue;

    public BaseApi(Context context) {
        // Keeping the application context instead of the caller's means an API object never holds
        // an Activity.
        this.context = context.getApplicationContext();
        this.requestQueue = NetRequestQueue.getInstance(this.context);
    }

    protected abstract String getServiceName();
}
