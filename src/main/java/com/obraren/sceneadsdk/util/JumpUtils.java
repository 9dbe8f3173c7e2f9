/*
 * Opens the SDK's own web pages by turning a page URL into a launch request for SceneAdSdk. Both
 * public methods append a fixed path to the base URL from ServerUrls and pass the result to
 * openWebPage, which wraps it in JSON; openPage first records where the user came from.
 */
package com.obraren.sceneadsdk.util;

import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.net.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开sdk的网页（兑换页、签到页），通过SceneAdSdk.launch
 */
public class JumpUtils {

    private static final String EXCHANGE_PATH = "scenead-frontend/withdraw";

    private static final String SIGN_PATH = "scenead-frontend/sign";

    public static void openExchangePage(Context context) {
        // The path is appended with no separator, so the base URL needs its own trailing slash.
        openWebPage(context, ServerUrls.getBaseUrl() + EXCHANGE_PATH);
    }

    /**
     * 打开签到页
     *
     * @param startFrom 入口来源
     */
    public static void openPage(Context context, String startFrom) {
        // The source is recorded before the launch, so it is already set when the launch runs.
        SceneAdSdk.setStartFrom(startFrom);
        openWebPage(context, ServerUrls.getBaseUrl() + SIGN_PATH);
    }

    /**
     * Builds {"type":"webview","param":{"htmlUrl":url,"withHead":true}} and hands it to launch as
     * a string. The param keys match SceneWebActivity's extras. On a JSONException the trace is
     * printed and nothing is launched.
     */
    private static void openWebPage(Context context, String url) {
        try {
            JSONObject param = new JSONObject();
            param.put("htmlUrl", url);
            param.put("withHead", true);
            JSONObject page = new JSONObject();
            page.put("type", "webview");
            page.put("param", param);
            SceneAdSdk.launch(context, page.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
