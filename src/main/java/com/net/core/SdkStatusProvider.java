/*
 * Builds a snapshot of the SDK's state as one JSON string: build version, init, audit and test
 * flags, product and channel ids, device id, login flag and the recently recorded activities.
 * Every value is read fresh on each call and nothing is cached.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.SdkBuildConfig;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK当前状态的JSON（给网页的getSceneSDKStatusString）
 */
public class SdkStatusProvider {

    public static String getStatusJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("sdkVersionName", SdkBuildConfig.VERSION_NAME);
            json.put("sdkVersionCode", SdkBuildConfig.VERSION_CODE);
            json.put("hasInit", SceneAdSdk.hasSdkInit());
            json.put("isOnlyPreInit", SceneAdSdk.isOnlyPreInit());
            json.put("isAuditMode", SceneAdSdk.isInAuditMode());
            json.put("isTest", SceneAdSdk.isTest());
            json.put("prdid", SceneAdSdk.getPrdid());
            json.put("channel", SceneAdSdk.getCurChannel());
            json.put("activityChannel", SceneAdSdk.getActivityChannel());
            json.put("deviceId", SceneAdSdk.getDeviceId(context));
            // isLogin is asked only when getParams is non-null; otherwise the field is false.
            json.put("isLogin", SceneAdSdk.getParams() != null && SceneAdSdk.isLogin());
            json.put("recentActivities", new JSONArray(ActivityRecorder.getRecords()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
