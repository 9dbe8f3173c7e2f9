/*
 * Handles the luckReversal JSON command by showing the card on the calling activity.
 */
package com.net.core;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * {"type":"luckReversal"} 在当前页面上展示幸运翻牌卡片
 */
public class LuckReversalUrlHandler extends JsCommandHandler {
    @Override
    public boolean handleUrl(Context context, String url) {
        try {
            // The url string is parsed as JSON. Text that is not JSON throws and ends in false,
            // and so does a context that is not an Activity.
            if ("luckReversal".equals(new JSONObject(url).optString("type")) && context instanceof Activity) {
                LuckReversalController.getInstance(context).show((Activity) context);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
