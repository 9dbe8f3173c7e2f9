package com.net.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.ApiRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Integral-wall requests. They go to the service named by getServiceName.
 */
public class IntegralWallApi extends ApiRequest {

    private static final String UPLOAD_INSTALLED_PATH = "/api/integralWall/uploadInstalled";

    public IntegralWallApi(Context context) {
        super(context);
    }

    /**
     * 上传全量的安装App信息
     */
    public void uploadInstalledPackages(List<String> packageNames) {
        String url = getUrl(UPLOAD_INSTALLED_PATH);
        try {
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // A null list sends an empty array, so the upload still happens.
            if (packageNames != null) {
                for (String pkg : packageNames) {
                    array.put(pkg);
                }
            }
            // The field name is sent verbatim, including the capital S.
            jsonObject.put("packageNameS", array);
            // No success or failure listener is attached, so callers get no result.
            requestBuilder().url(url).json(jsonObject).method(Request.Method.POST).build().request();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取积分墙列表
     */
    public void requestWheelIndex(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl("/api/integralWall/index");
        JSONObject params = new JSONObject();
        // A GET request with an empty JSON body.
        requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(Request.Method.GET).build().request();
    }

    /**
     * 积分墙任务完成
     * @param pkg 任务包名
     * @param getReward 是否获取奖励
     * @param errorListener 失败回调
     */
    public void reportTaskFinished(String pkg, boolean getReward, int scenesid,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Any exception while building the request is printed and swallowed, so neither listener
        // is called.
        try {
            String url = getUrl("/api/integralWall/finishNew");
            JSONObject params = new JSONObject();
            params.put("packageName", pkg);
            params.put("getReward", getReward);
            params.put("scenesid", scenesid);
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
