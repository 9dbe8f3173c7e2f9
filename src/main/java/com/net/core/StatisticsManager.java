/*
 * Sends named ad and app statistics events through one StatisticsReporter. Each upload method
 * builds a fresh property map, through adParams for request and load events or showParams for
 * show, click and video events, and posts it under a fixed event name. Caller maps are copied
 * first and the fixed fields written after them, so a fixed field always overrides a key of the
 * same name in extra or transparent. doStatistics and uploadEvent pass arbitrary events straight
 * through.
 */
package com.net.core;

import android.content.Context;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad and app statistics events: each method names its event and its fields and sends it
 * through StatisticsReporter.
 */
public class StatisticsManager {

    private static volatile StatisticsManager instance;

    private final StatisticsReporter reporter;

    private StatisticsManager(Context context) {
        // The reporter singleton is fetched once and kept for the life of this singleton.
        reporter = StatisticsReporter.getInstance(context);
    }

    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context);
                }
            }
        }
        return instance;
    }

    public void doStatistics(String event, Map<String, Object> params) {
        reporter.trackMap(event, params);
    }

    public void doStatistics(String event, JSONObject params) {
        reporter.trackJson(event, params);
    }

    /**
     * Behaves exactly like the map overload of doStatistics: the map goes to the reporter
     * unchanged.
     */
    public void uploadEvent(String event, Map<String, Object> params) {
        reporter.trackMap(event, params);
    }

    /**
     * configTimeCost is put after adParams runs, so it also overrides an
     * ad_request_config_time_long key in extra.
     */
    public void uploadAdRequest(int adType, String sceneAdId, String adSource, String adPositionId,
                                long configTimeCost, Map<String, Object> extra) {
        Map<String, Object> params = adParams(adType, sceneAdId, adSource, adPositionId, extra);
        params.put("ad_request_config_time_long", configTimeCost);
        reporter.trackMap("ad_request", params);
    }

    public void uploadAdShow(int sceneAdId, String adSource, String adPositionId, int adStyle,
                             Map<String, Object> extra, Map<String, Object> transparent) {
        reporter.trackMap("ad_show", showParams(sceneAdId, adSource, adPositionId, adStyle, extra, transparent));
    }

    public void uploadAdClick(int sceneAdId, String adSource, String adPositionId, int adStyle,
                              Map<String, Object> extra, Map<String, Object> transparent) {
        reporter.trackMap("ad_click", showParams(sceneAdId, adSource, adPositionId, adStyle, extra, transparent));
    }

    public void uploadVideoState(int sceneAdId, String adSource, String adPositionId, int adStyle,
                                 Map<String, Object> transparent) {
        // Passes null for extra, so only the transparent keys plus the four fixed fields are sent.
        reporter.trackMap("ad_video_state", showParams(sceneAdId, adSource, adPositionId, adStyle, null, transparent));
    }

    public void uploadAdLoadFail(int adType, String sceneAdId, String adSource, String adPositionId, String reason) {
        Map<String, Object> params = adParams(adType, sceneAdId, adSource, adPositionId, null);
        // The reason is written last, after the fixed fields.
        params.put("ad_fail_reason", reason);
        reporter.trackMap("ad_load_fail", params);
    }

    public void uploadAllAdLoadFailed(int adType, String sceneAdId, String adSource, String adPositionId) {
        reporter.trackMap("ad_all_load_failed", adParams(adType, sceneAdId, adSource, adPositionId, null));
    }

    /**
     * Builds its own map without the shared helpers; String.valueOf sends a null operate as the
     * text null.
     */
    public void uploadUroiEvent(String callbackId, String adPositionId, UROIAdEnum.Operate operate,
                                String adSource, Double ecpm, String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("callback_id", callbackId);
        params.put("ad_placement", adPositionId);
        params.put("operate", String.valueOf(operate));
        params.put("ad_source", adSource);
        params.put("ad_ecpm_number", ecpm);
        params.put("ad_title_name", title);
        reporter.trackMap("uroi_ad_event", params);
    }

    public void uploadKuaiShouShow(String appId, String appName) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("app_name", appName);
        reporter.trackMap("kuaishou_ad_show", params);
    }

    /**
     * extra is copied first and the four fixed keys are written after it. For example, with extra
     * {ad_type: 9, x: 1} and adType 2 the map holds ad_type 2 and x 1.
     */
    private static Map<String, Object> adParams(int adType, String sceneAdId, String adSource,
                                                String adPositionId, Map<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("ad_type", adType);
        params.put("ad_source_id", sceneAdId);
        params.put("ad_source", adSource);
        params.put("ad_placement", adPositionId);
        return params;
    }

    /**
     * Layers three sources: transparent first, extra over it, then the fixed fields over both, so
     * with transparent {k: a} and extra {k: b}, k ends up b. Unlike adParams it has no ad_type,
     * adds ad_style, and takes sceneAdId as an int.
     */
    private static Map<String, Object> showParams(int sceneAdId, String adSource, String adPositionId, int adStyle,
                                                  Map<String, Object> extra, Map<String, Object> transparent) {
        Map<String, Object> params = new HashMap<>();
        if (transparent != null) {
            params.putAll(transparent);
        }
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("ad_source_id", sceneAdId);
        params.put("ad_source", adSource);
        params.put("ad_placement", adPositionId);
        params.put("ad_style", adStyle);
        return params;
    }
}
