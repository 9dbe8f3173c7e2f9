/*
 * Handles a command string by parsing it as JSON. When its "type" is "news", it starts
 * NewsHomeActivity through ActivityStarter and returns true. Any other type, or any parse or start
 * failure, returns false.
 */
package com.net.core;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.news.home.NewsHomeActivity;

import org.json.JSONObject;

/**
 * {"type":"news","param":{"openFrom":...}} 打开资讯首页
 */
public class NewsUrlHandler extends JsCommandHandler {
    @Override
    public boolean handleUrl(Context context, String url) {
        try {
            JSONObject obj = new JSONObject(url);
            if ("news".equals(obj.optString("type"))) {
                JSONObject param = obj.optJSONObject("param");
                Intent intent = new Intent(context, NewsHomeActivity.class);
                // NEW_TASK lets the activity start from a context that is not an Activity, such as
                // the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (param != null) {
                    // Without a "param" object the extra is left unset. If "openFrom" is absent
                    // inside it, optString puts an empty string.
                    intent.putExtra(NewsHomeActivity.KEY_OPEN_FROM, param.optString("openFrom"));
                }
                ActivityStarter.start(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
