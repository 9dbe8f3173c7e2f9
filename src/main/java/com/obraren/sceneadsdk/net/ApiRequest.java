/*
 * Base class for SDK API calls. A subclass names its service, getUrl joins server host, service
 * and path, and post sends a JSON body as POST through a new NetRequestBuilder. Only the
 * application context is kept, so no Activity is referenced by a request object.
 */
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the SDK's API classes: each names its back-end service; getUrl builds a path on it and
 * requestBuilder starts a request.
 */
public abstract class ApiRequest {

    protected Context context;

    public ApiRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    protected abstract String getServiceName();

    protected String getUrl(String path) {
        return ServerUrls.buildUrl(ServerUrls.getServerUrl(), getServiceName(), path);
    }

    protected NetRequestBuilder requestBuilder() {
        return NetRequestBuilder.getInstance(context);
    }

    /**
     * POST一个JSON，成功时listener得到返回的data
     */
    public void post(String path, JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body becomes an empty object, because the builder puts the common header into it.
        requestBuilder().url(getUrl(path)).json(json != null ? json : new JSONObject())
                .success(listener).fail(errorListener).method(Request.Method.POST).build().request();
    }

    /** POSTs the fields, given as name, value pairs, to a path of the service. */
    protected void post(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Object... fields) {
        try {
            JSONObject params = new JSONObject();
            // Fields go in name, value pairs, e.g. ("page", 1, "size", 10) sends
            // {"page":1,"size":10}. An odd count throws ArrayIndexOutOfBoundsException, a
            // non-String name throws ClassCastException, and a JSONException only prints its trace
            // and sends nothing.
            for (int i = 0; i < fields.length; i += 2) {
                params.put((String) fields[i], fields[i + 1]);
            }
            post(path, params, listener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
