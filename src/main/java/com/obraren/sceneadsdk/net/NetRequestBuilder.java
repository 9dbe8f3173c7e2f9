/*
 * Collects url, method, body and listeners through chained setters. build wraps them in a
 * SceneJsonRequest tied to the shared Volley queue, and NetRequest.request() queues it. Each
 * getInstance call returns a new builder, so settings never carry over between requests. The
 * method defaults to POST.
 */
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one SDK back-end request: a SceneJsonRequest whose body carries the common header
 * ("phead") beside the given JSON. The success listener gets the answer's "data"; a non-zero
 * "code" reaches the error listener as a StarbabaServerError.
 */
public class NetRequestBuilder {

    private final Context context;
    private final RequestQueue requestQueue;
    private String url;
    private int method = Request.Method.POST;
    private JSONObject json;
    private Response.Listener<JSONObject> successListener;
    private Response.ErrorListener errorListener;

    private NetRequestBuilder(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = NetRequestQueue.getInstance(this.context);
    }

    public static NetRequestBuilder getInstance(Context context) {
        return new NetRequestBuilder(context);
    }

    public NetRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public NetRequestBuilder method(int method) {
        this.method = method;
        return this;
    }

    public NetRequestBuilder json(JSONObject json) {
        this.json = json;
        return this;
    }

    public NetRequestBuilder success(Response.Listener<JSONObject> listener) {
        this.successListener = listener;
        return this;
    }

    public NetRequestBuilder fail(Response.ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public NetRequest build() {
        // The caller's own JSON object receives "phead", so it is changed in place, and sending
        // the same object again replaces the earlier header with a fresh one.
        JSONObject body = json != null ? json : new JSONObject();
        try {
            body.put("phead", ServerUrls.getHeaderParams(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Missing listeners become no-op lambdas, so SceneJsonRequest always receives non-null
        // listeners.
        Response.Listener<JSONObject> listener = successListener != null ? successListener : response -> { };
        Response.ErrorListener errorListener = this.errorListener != null ? this.errorListener : error -> { };
        return new NetRequest(requestQueue, new SceneJsonRequest(method, url, body, null, listener, errorListener));
    }

    /** A built request; request() queues it. */
    public static class NetRequest {

        private final RequestQueue requestQueue;
        private final SceneJsonRequest request;

        NetRequest(RequestQueue requestQueue, SceneJsonRequest request) {
            this.requestQueue = requestQueue;
            this.request = request;
        }

        public void request() {
            requestQueue.add(request);
        }
    }
}
