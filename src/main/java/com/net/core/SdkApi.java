/*
 * An ApiRequest whose service name is chosen per instance, so this one class serves both services
 * named by the constants. getServiceName returns whatever string was passed to the constructor,
 * not only the two constants.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.net.ApiRequest;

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
}
