package com.obraren.sceneadsdk.guideDownload;

import com.net.core.StatisticsReporter;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.json.JSONObject;

/**
 * 引导下载的统计事件
 */
public final class GuideEventTracker {

    private final JSONObject params = new JSONObject();

    private GuideEventTracker() {
    }

    public static GuideEventTracker create() {
        return new GuideEventTracker();
    }

    private GuideEventTracker put(String key, String value) {
        try {
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public GuideEventTracker putExitState(String exitState) {
        return put("exit_state", exitState);
    }

    public GuideEventTracker putDownName(String downName) {
        return put("down_name", downName);
    }

    public void report() {
        StatisticsReporter.getInstance(SceneAdSdk.getApplication()).trackJson("guide_download", params);
    }
}
