/*
 * Subclass of SceneJsonRequest that only changes how a success reply is delivered. Sending the
 * body and handling errors stay in the superclass.
 */
package com.obraren.business.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.SceneJsonRequest;

import org.json.JSONObject;

/**
 * POSTs a JSON body and hands the listener the whole JSON answer when its "code" is 0; any other
 * code reaches the error listener with the server's "msg", as in SceneJsonRequest.
 */
public class JsonBodyRequest extends SceneJsonRequest {

    private final Response.Listener<JSONObject> listener;

    public JsonBodyRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        // The short constructor always uses POST.
        this(Request.Method.POST, url, body, listener, errorListener);
    }

    public JsonBodyRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, body, null, listener, errorListener);
        // The listener is also kept here because deliverResponse calls it directly for a success
        // reply.
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // optInt gives 0 when "code" is missing or is not a number, so such a reply is judged as
        // if its code were 0.
        if (response.optInt("code") == CODE_SUCCESS) {
            listener.onResponse(response);
        } else {
            super.deliverResponse(response);
        }
    }
}
