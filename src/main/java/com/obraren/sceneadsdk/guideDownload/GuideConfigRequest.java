/*
 * Fetches the guide-download settings from scenead_config_service and turns the JSON reply into a
 * GuideDownloadConfig with its list of GuideDownloadLink entries. requestConfig stores the
 * callback in a field and builds the request through ApiRequest's builder. The success listener
 * fills every field with optXxx defaults and hands the result to whichever callback is stored when
 * the reply arrives. Errors go to an empty listener, so the callback is not called for them.
 */
package com.obraren.sceneadsdk.guideDownload;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GuideConfigRequest extends ApiRequest {

    private ConfigCallback callback;

    interface ConfigCallback {

        void onConfigLoaded(GuideDownloadConfig config);

    }

    GuideConfigRequest(Context context) {
        super(context);
    }

    /**
     * 请求引导下载配置列表
     */
    public void requestConfig(ConfigCallback callback) {

        String url = getUrl("/api/ad/guideDownload/getConfig");
        JSONObject jsonObject = new JSONObject();

        // Kept in a field, so calling again before an earlier reply arrives sends that reply to
        // the newer callback.
        this.callback = callback;

        LogUtils.logd("Trigger_GuideConfig", url);

        // method(0) is Volley's Request.Method.GET constant.
        requestBuilder().url(url).json(jsonObject).success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) return;

                LogUtils.logd("Trigger_GuideConfig", response.toString());

                GuideDownloadConfig guideConfig = new GuideDownloadConfig();
                // Missing keys fall back to defaults: closed, a 30 s guide time, a 3600 s interval
                // and at most 5 pops, with every other switch off.
                guideConfig.open = response.optBoolean("open", false);
                guideConfig.guidDownloadSecond = response.optInt("guidDownloadSecond", 30);
                guideConfig.popIntervalSecond = response.optInt("popIntervalSecond", 3600);
                guideConfig.popLimitedCount = response.optInt("popLimitedCount", 5);
                guideConfig.popConfirm = response.optBoolean("popConfirm", false);
                guideConfig.guidExit = response.optBoolean("guidExit", false);
                guideConfig.guidCharge = response.optBoolean("guidCharge", false);
                guideConfig.guidWifi = response.optBoolean("guidWifi", false);
                guideConfig.guidLock = response.optBoolean("guidLock", false);

                // A null or absent list still delivers the config, and downloadLinks stays null
                // rather than empty.
                if (response.isNull("downloadLinkList")) {
                    if (GuideConfigRequest.this.callback != null) {
                        GuideConfigRequest.this.callback.onConfigLoaded(guideConfig);
                    }
                    return;
                }


                JSONArray jsonArray = response.optJSONArray("downloadLinkList");

                // An empty array takes the same path, so callers see null downloadLinks in both
                // cases.
                if (jsonArray == null || jsonArray.length() == 0) {
                    if (GuideConfigRequest.this.callback != null) {
                        GuideConfigRequest.this.callback.onConfigLoaded(guideConfig);
                    }
                    return;
                }

                List<GuideDownloadLink> downloadLinks = new ArrayList<>(jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {
                    GuideDownloadLink downloadLink = new GuideDownloadLink();

                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Missing text fields become empty strings, never null.
                    downloadLink.packageName = jsonObject.optString("packageName", "");
                    downloadLink.appName = jsonObject.optString("appName", "");
                    downloadLink.link = jsonObject.optString("link", "");
                    downloadLink.bannerImageLink = jsonObject.optString("bannerImageLink", "");

                    downloadLinks.add(downloadLink);
                }

                guideConfig.downloadLinks = downloadLinks;

                if (GuideConfigRequest.this.callback != null) {
                    GuideConfigRequest.this.callback.onConfigLoaded(guideConfig);
                }
            }
        }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).method(0).build().request();
    }

    @Override
    protected String getServiceName() {
        // Tells the ApiRequest base class which service this request belongs to.
        return "scenead_config_service";
    }
}
