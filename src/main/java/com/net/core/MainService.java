/*
 * ARouter provider for app config, startup, a debug view, event logging and raw requests. Both
 * request methods declare a checked Exception, so callers must catch or rethrow it.
 */
package com.net.core;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * App config, activation and log service (provider /mall/provider/MainService).
 */
public interface MainService extends IProvider {

    void loadConfig();

    void startApp();

    View createDebugView(Context context);

    void requestConfig(ConfigCallback callback);

    void sendLog(String eventName);

    void requestWithParams(AuthResult authResult, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) throws Exception;

    void requestJson(Response.Listener<JSONObject> response, Response.ErrorListener errorListener) throws Exception;
}
