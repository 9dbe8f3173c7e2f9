/*
 * Eager singleton whose public methods each pick a fixed path and route to one of two senders.
 * postTo copies the call's fields over a fresh common-parameter object and queues a JSON-body
 * request on NetRequestQueue. getFrom queues a GET with no body and builds the phead header from
 * NetHelper.buildCommonHeader. Both read the context and debug flag from AppContextHolder at call
 * time, so the holder must be set before any request.
 */
package com.net.core;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.business.net.JsonBodyRequest;
import com.obraren.business.net.NetHelper;
import com.obraren.sceneadsdk.net.NetRequestQueue;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-level requests of the start-up flow. Each listener gets the whole answer
 * ({"code", "msg", "data"}). POST bodies are the common header ("phead") plus the call's fields,
 * wrapped by NetHelper.wrapParams; GET requests carry the common header in a "phead" header.
 * Paths are relative to NetHelper.getHost.
 */
public class RequestHelper {

    /** POST: activation; answers data.activeInfo, a JSON string holding "code". */
    public static final String ACTIVATE_PATH = "quApp/api/app/activate";
    /** GET: app info; answers data.gameAddress, data.naturalUser, data.closeAd. */
    public static final String APP_INFO_PATH = "quApp/api/app/info";
    /** GET ?event=: a log event; the answer is only printed. */
    public static final String LOG_PATH = "quApp/api/app/log";
    /** GET ?id=: the record of an activation code; the answer is ignored. */
    public static final String FETCH_BY_ID_PATH = "quApp/api/app/fetch";
    /** POST {"code"}: binds a WeChat auth code to the account. */
    public static final String WX_BIND_PATH = "quAccount/api/account/bindWx";
    /** POST: device login; answers data.accessToken, data.userId. */
    public static final String LOGIN_PATH = "quAccount/api/account/login";
    /** POST: the account info. */
    public static final String ACCOUNT_PATH = "quAccount/api/account/info";

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final RequestHelper INSTANCE = new RequestHelper();

    public static RequestHelper getInstance() {
        return INSTANCE;
    }

    private RequestHelper() {
    }

    public void login(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        postTo(LOGIN_PATH, new JSONObject(), listener, errorListener);
    }

    /**
     * This post sends the activation request with no extra fields.
     */
    public void post(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        postTo(ACTIVATE_PATH, new JSONObject(), listener, errorListener);
    }

    /**
     * The no-argument get reads app info; the overload below sends a log event instead.
     */
    public void get(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        getFrom(APP_INFO_PATH, listener, errorListener);
    }

    public void get(String eventName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The event name is URL-encoded, so "app start" goes out as event=app%20start.
        getFrom(LOG_PATH + "?event=" + Uri.encode(eventName), listener, errorListener);
    }

    public void fetchById(String id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The id is encoded the same way, so characters such as & or = in it cannot split the
        // query.
        getFrom(FETCH_BY_ID_PATH + "?id=" + Uri.encode(id), listener, errorListener);
    }

    public void send(AuthResult authResult, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        JSONObject params = new JSONObject();
        // Only authResult.code is sent; no other AuthResult field is read here.
        params.put("code", authResult.code);
        postTo(WX_BIND_PATH, params, listener, errorListener);
    }

    /**
     * This send overload, which takes no AuthResult, requests the account info.
     */
    public void send(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        postTo(ACCOUNT_PATH, new JSONObject(), listener, errorListener);
    }

    /**
     * Declares Exception because JSONObject.get and put throw the checked JSONException; every
     * public POST method passes it on to callers.
     */
    private void postTo(String path, JSONObject params, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) throws Exception {
        Context context = AppContextHolder.getContext();
        boolean debug = AppContextHolder.isDebug();
        // Starting from the common parameters means the call's own fields are added on top. A
        // field with the same name as a common one replaces it.
        JSONObject body = NetHelper.getParamJsonObject(context);
        for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            body.put(key, params.get(key));
        }
        // The same debug flag is passed to getHost and to wrapParams.
        NetRequestQueue.getInstance(context).add(new JsonBodyRequest(NetHelper.getHost(debug) + path,
                NetHelper.wrapParams(body, debug), listener, errorListener));
    }

    private void getFrom(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final Context context = AppContextHolder.getContext();
        // A null body with GET sends no request body; the common header travels in the phead
        // header instead.
        NetRequestQueue.getInstance(context).add(new JsonBodyRequest(Request.Method.GET,
                NetHelper.getHost(AppContextHolder.isDebug()) + path, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Built each time Volley asks for headers, so it reflects the common fields at
                // send time rather than at queue time.
                headers.put("phead", NetHelper.buildCommonHeader(context).toString());
                return headers;
            }
        });
    }
}
