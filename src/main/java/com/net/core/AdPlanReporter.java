/*
 * Fetches ad plans and reports ad events. requestAdPlan asks the config service for a plan for one
 * ad source and hands it to a ResultCallback. The report methods flatten an AdPlanDto into a
 * parameter map and pass it to StatisticsReporter under one of three event names. All callers
 * share one process-wide instance built on the application context. newAdLoader returns a
 * NativeAdLoader built on that same context.
 */
package com.net.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.net.ResultDispatcher;
import com.obraren.sceneadsdk.net.ServerUrls;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description :广告统计相关数据上报
 */

public class AdPlanReporter {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AdPlanReporter instance;
    private Context context;

    private AdPlanReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context decides the stored application context, and later calls ignore
     * their argument.
     */
    public static AdPlanReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPlanReporter.class) {
                if (instance == null) {
                    instance = new AdPlanReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上报app安装成功
     */
    public void reportAppInstall(AdPlanDto adPlanDto) {
        reportAdEvent("self_custom_app_install", adPlanDto);
    }

    /**
     * 上报广告内容曝光
     */
    public void reportAdShow(AdPlanDto adPlanDto) {
        reportAdEvent("self_custom_ad_show", adPlanDto);
    }

    /**
     * 请求广告
     *
     * @param adSource 广告源
     * @param listener 结果监听
     */
    void requestAdPlan(String adSource, final ResultCallback<AdPlanDto> listener) {
        // The ad source becomes the last path segment, e.g. source "x" gives
        // "/api/common-ad/plan/x" under the config service.
        String url = ServerUrls.buildUrl(ServerUrls.getServerUrl(), "scenead_config_service", "/api/common-ad/plan/" + adSource);

        NetRequestBuilder.getInstance(context)
                .url(url)
                .method(0)
                .success((Response.Listener<JSONObject>) response -> {
                    // The plan is read from the response's "adPlanDto" field. A missing field, a
                    // missing resource DTO or a resource with no launch value all end in an
                    // exception instead of dispatchSuccess, so the listener is never handed such a
                    // plan.
                    AdPlanDto adPlanDto = JSON.parseObject(response.optString("adPlanDto"), AdPlanDto.class);
                    if (adPlanDto == null || adPlanDto.getResourceDto() == null || adPlanDto.getResourceDto().getLaunch() == null) {
                        throw new RuntimeException("直客广告下发的跳转协议为null");
                    } else {
                        ResultDispatcher.dispatchSuccess(listener, adPlanDto);
                    }
                })
                .fail(e -> ResultDispatcher.dispatchFailure(listener, e.getMessage())).build().request();
    }

    /**
     * 获取广告loader
     *
     * @return 广告loader
     */
    public AdLoader newAdLoader() {
        return new NativeAdLoader(context);
    }

    /**
     * 上报广告点击
     */
    public void reportAdClick(AdPlanDto adPlanDto) {
        reportAdEvent("self_custom_ad_click", adPlanDto);
    }


    /**
     * 上报广告事件
     */
    private void reportAdEvent(String eventName, AdPlanDto adPlanDto) {
        // A null plan or an empty event name sends nothing.
        if (adPlanDto == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", adPlanDto.getUseWith());
        params.put("ad_source_id", adPlanDto.getId());
        params.put("ad_material_id", adPlanDto.getLibraryId());
        params.put("ad_resource_id", adPlanDto.getResourceId());

        // Material and package keys are added only when their DTOs exist, so the tracked map may
        // hold just the four id keys.
        MaterialDto materialDto = adPlanDto.getMaterialDto();
        if (materialDto != null) {
            params.put("ad_summary", materialDto.getDetail());
            params.put("ad_button_name", materialDto.getButton());
            params.put("ad_pic_url", materialDto.getImage());
        }

        if (adPlanDto.getResourceDto() != null) {
            params.put("ad_app_pkg_name", adPlanDto.getResourceDto().getPackageName());
        }

        StatisticsReporter.getInstance(context).trackMap(eventName, params);
    }
}
