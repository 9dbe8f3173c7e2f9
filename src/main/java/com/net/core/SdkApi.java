package com.net.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.ApiRequest;

import org.json.JSONObject;

/**
 * SDK自身服务的请求：配置服务（scenead_config_service）和核心服务（scenead_core_service）
 */
public class SdkApi extends ApiRequest {

    public static final String CONFIG_SERVICE = "scenead_config_service";
    public static final String CORE_SERVICE = "scenead_core_service";

    private final String serviceName;

    public SdkApi(Context context, String serviceName) {
        super(context);
        this.serviceName = serviceName;
    }

    @Override
    protected String getServiceName() {
        return serviceName;
    }

    /**
     * POST一个JSON，成功时listener得到返回的data
     */
    public void post(String path, JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getUrl(path)).json(json != null ? json : new JSONObject())
                .success(listener).fail(errorListener).method(Request.Method.POST).build().request();
    }
}
