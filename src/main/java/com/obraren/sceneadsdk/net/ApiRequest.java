package com.obraren.sceneadsdk.net;

import android.content.Context;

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
}
