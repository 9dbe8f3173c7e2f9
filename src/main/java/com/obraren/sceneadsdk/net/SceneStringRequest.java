/*
 * Performs a Volley string request whose body is always decoded as UTF-8, while caching follows
 * the response headers.
 */
package com.obraren.sceneadsdk.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * 说明：
 * 基于Volley的字符串请求
 */

public class SceneStringRequest extends StringRequest {


    public SceneStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public SceneStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // The charset in the Content-Type header is ignored; UTF-8 is forced, and the platform
            // default charset is used only if UTF-8 is reported as unsupported.
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }

        // Parsing never fails here, so every response reaches the listener along with cache
        // entries parsed from its headers.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }
}
