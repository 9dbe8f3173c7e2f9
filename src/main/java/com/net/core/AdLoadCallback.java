/*
 * AdLoader passes the plan request's failure message to onError, and the built ad together with
 * its plan to onSuccess.
 */
package com.net.core;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;

/**
 * 广告加载回调
 *
 * @param <T> 加载到的广告
 */
public interface AdLoadCallback<T> {

    void onError(String message);

    /**
     * @param ad        加载到的广告
     * @param adPlanDto 广告计划，没有时为null
     */
    void onSuccess(T ad, AdPlanDto adPlanDto);
}
