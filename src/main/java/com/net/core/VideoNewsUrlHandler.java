/*
 * Handles a JS command whose text is a JSON object: type "video" opens the video news home screen
 * and reports the command as handled.
 */
package com.net.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.news_video.VideoNewsHomeActivity;

import org.json.JSONObject;

public class VideoNewsUrlHandler extends JsCommandHandler {
    @Override
    public boolean handleUrl(Context context, String url) {
        try {
            JSONObject obj = new JSONObject(url);
            String type = obj.optString("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("video")) {
                    Intent intent = new Intent(context, VideoNewsHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityStarter.start(context, intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other type, an empty type, or text that is not valid JSON returns false.
        return false;
    }
}
