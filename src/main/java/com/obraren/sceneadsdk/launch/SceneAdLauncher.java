/*
 * Parses a launch JSON and opens the matching SDK page. "webview" starts SceneWebActivity with the
 * url and header flag, "generalDialog" parses its config into a dialog bean and shows version 1 or
 * 2 of the winning dialog, and any other type is offered to the handlers. The handlers receive the
 * whole original JSON string, not only the param object. Malformed JSON is logged and ignored, and
 * a type no handler accepts is logged as a warning.
 */
package com.obraren.sceneadsdk.launch;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.net.core.JsCommandHandler;
import com.net.core.LuckReversalUrlHandler;
import com.net.core.NewsUrlHandler;
import com.net.core.VideoNewsUrlHandler;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.web.SceneWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按json打开SDK的页面：{"type":"webview"|"generalDialog"|...,"param":{...}}；
 * 其他类型交给各{@link JsCommandHandler}（如"video"、"news"、"luckReversal"）
 */
public class SceneAdLauncher {

    /**
     * Order matters: the loop stops at the first handler whose handleUrl returns true, so later
     * handlers are not asked.
     */
    private static final JsCommandHandler[] HANDLERS = {new VideoNewsUrlHandler(), new NewsUrlHandler(), new LuckReversalUrlHandler()};

    public static void launch(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            JSONObject param = jsonObject.optJSONObject("param");
            // A missing "param" becomes an empty object, so the opt reads below return their
            // defaults ("" and false) instead of throwing.
            if (param == null) {
                param = new JSONObject();
            }
            if ("webview".equals(type)) {
                SceneWebActivity.start(context, param.optString("htmlUrl"), param.optBoolean("withHead"));
                return;
            }
            if ("generalDialog".equals(type)) {
                GeneralWinningDialogBean bean = JSON.parseObject(param.optString("config"), GeneralWinningDialogBean.class);
                if (bean == null) {
                    return;
                }
                // Only an explicit version of 2 picks the second dialog; a missing version reads
                // as 0 and falls to the first.
                if (param.optInt("version") == 2) {
                    SceneAdSdk.showGeneralWinningDialog2(bean);
                } else {
                    SceneAdSdk.showGeneralWinningDialog(bean);
                }
                return;
            }
            for (JsCommandHandler handler : HANDLERS) {
                if (handler.handleUrl(context, json)) {
                    return;
                }
            }
            LogUtils.logw("SceneAdLauncher", "unknown launch type : " + type);
        } catch (JSONException e) {
            LogUtils.loge("SceneAdLauncher", e);
        }
    }
}
