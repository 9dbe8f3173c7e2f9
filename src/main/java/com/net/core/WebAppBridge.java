/*
 * JavaScript bridge for a DWebView page that lists, downloads, installs and opens apps. Page calls
 * arrive as JSON objects on the @JavascriptInterface methods, are checked for required fields and
 * are forwarded to an AppActionHandler. Download and install first ask for storage permission
 * through PermissionRequestActivity. Results and permission refusals go back to the page through
 * notifyWeb, which calls the page's onNotifyWebMessage function. destroy releases the handler
 * before the base class does its own cleanup.
 */
package com.net.core;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.WebContainer;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.web.JsCallHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebAppBridge extends BaseWebInterface implements WebBridge {

    private AppActionHandler appManager;

    public WebAppBridge(Context context,
                        DWebView webView,
                        WebContainer extra) {
        super(context, webView, extra);
        // The handler receives this bridge as its WebBridge, so it can call notifyWeb to report
        // back to the page.
        appManager = new AppActionHandler(context, this);
    }

    @Override
    public void notifyWeb(Object... args) {
        // The first argument is cast to String for logging, so it must be a String when present.
        LogUtils.logd("www", args.length == 0 ? "xxx" : (String) args[0]);
        DWebView dWebView = webViewReference.get();
        // If the web view is gone, the message is dropped.
        if (dWebView == null) {
            return;
        }
        JsCallHelper.callJs(dWebView, JsCallHelper.withArgs("javascript:onNotifyWebMessage()", args));
    }

    @JavascriptInterface
    public void filterApps(JSONObject obj) {
        LogUtils.logd("www", "filterApp");
        if (obj == null) {
            return;
        }
        JSONArray apps = obj.optJSONArray("app");
        if (apps == null) {
            return;
        }
        // Entries in "app" that are not objects are skipped, and missing fields become empty
        // strings because optString defaults to "".
        List<AppPackageInfo> infoList = new ArrayList<>(apps.length());
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            if (app != null) {
                AppPackageInfo info = new AppPackageInfo();
                info.setPackName(app.optString("packName"));
                info.setDownPrdId(app.optString("down_prd_id"));
                info.setSourceActivity(app.optString("source_activity"));
                infoList.add(info);
            }
        }
        // The list is handed over even when it is empty.
        appManager.setApps(infoList);
    }

    @JavascriptInterface
    public void handleStatistics(JSONObject obj) {
        LogUtils.logd("www", "initStatistics");
        if (obj == null) {
            return;
        }
        // A missing param yields "", and the call is ignored.
        String json = obj.optString("param");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        appManager.initStatistics(json);
    }

    @Override
    public void destroy() {
        if (appManager != null) {
            // Nulling the field after release keeps a second destroy from releasing the handler
            // twice.
            appManager.release();
            appManager = null;
        }
        super.destroy();
    }

    @JavascriptInterface
    public void handleAppAction(JSONObject obj) {
        LogUtils.logd("www", "appAction");
        if (obj == null) {
            return;
        }
        String action = obj.optString("action");
        if (action == null) {
            return;
        }
        // Unknown actions, including the empty string from a missing key, fall to default and do
        // nothing.
        switch (action) {
            case "action_request_permissions":
                appManager.requestPermissions();
                break;
            case "action_download_start": {
                String url = obj.optString("url");
                String packName = obj.optString("packName");
                // Both url and packName must be non-empty; otherwise no permission prompt appears
                // and nothing happens.
                if (!TextUtils.isEmpty(packName) && !TextUtils.isEmpty(url)) {
                    PermissionRequestActivity.request(mContext,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            (granted, deniedAgain) -> {
                                if (granted) {
                                    appManager.startDownload(url, packName);
                                } else {
                                    // On refusal the page learns whether this was a repeat denial
                                    // or the first one.
                                    notifyWeb(deniedAgain ? "denied_again" : "denied_init");
                                }
                            });
                }
                break;
            }
            case "action_download_stop": {
                String packName = obj.optString("packName");
                if (!TextUtils.isEmpty(packName)) {
                    // Stopping a download needs only the package name and no permission.
                    appManager.stopDownload(packName);
                }
                break;
            }
            case "action_install_app": {
                String packName = obj.optString("packName");
                if (!TextUtils.isEmpty(packName)) {
                    // Installing needs read access to external storage before the handler is asked
                    // to install.
                    PermissionRequestActivity.request(mContext,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            (granted, deniedAgain) -> {
                                if (granted) {
                                    appManager.installApp(packName);
                                } else {
                                    notifyWeb(deniedAgain ? "denied_again" : "denied_init");
                                }
                            });
                }
                break;
            }
            case "action_open_app": {
                String packName = obj.optString("packName");
                if (!TextUtils.isEmpty(packName)) {
                    // Opening an installed app needs no permission request.
                    appManager.openApp(packName);
                }
                break;
            }
            default:
                break;
        }
    }
}
