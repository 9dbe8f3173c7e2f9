/*
 * Builds CommonWebViewActivity on the URL from BackendStandIn.start plus a page path, then lets
 * the main looper settle. It gives the tests the fragment, its WebView and that WebView's
 * Robolectric shadow, looked up again on every call. call plays a page script calling a bridge
 * method with the callback "cb", and reply reads the bridge's answer back from the last URL loaded
 * into the WebView.
 */
package com.obraren.web;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.obraren.backend.BackendStandIn;
import com.obraren.business.web.WebViewContainerFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import wendu.dsbridge.DWebView;

/** Test helper: the app's web page host showing a page, and calls from the page through the bridge. */
public class WebTestHost {

    public final ActivityController<CommonWebViewActivity> controller;
    public final CommonWebViewActivity activity;
    public final String url;

    public WebTestHost(String page) {
        url = BackendStandIn.start(RuntimeEnvironment.getApplication()) + page;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("htmlUrl", url);
        // setup takes the activity through create, start and resume, and idle then runs what that
        // posted, so the first load is issued before any test looks.
        controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    public WebViewContainerFragment fragment() {
        return (WebViewContainerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public WebView webView() {
        return fragment().getWebView();
    }

    public ShadowWebView shadow() {
        return shadowOf(webView());
    }

    /** What the page's script does: window._dsbridge.call(method, {data, callback:"cb"}). */
    public String call(String method, JSONObject data) throws Exception {
        // The object registered under _dsbridge is cast to DWebView and called the way the page's
        // script would call it.
        DWebView bridge = (DWebView) shadow().getJavascriptInterface("_dsbridge");
        String result = bridge.call(method, new JSONObject().put("data", data).put("callback", "cb").toString());
        idle();
        return result;
    }

    /** The last answer the page's callback got, as the JSON the bridge method sent. */
    public JSONObject reply() throws Exception {
        String last = shadow().getLastLoadedUrl();
        String prefix = "javascript:cb(";
        if (last == null || !last.startsWith(prefix)) {
            throw new AssertionError("no reply, last load: " + last);
        }
        // The argument of cb(...) is a JSON string that holds JSON, so it is parsed twice:
        // javascript:cb("{\"a\":1}") becomes {"v":"{\"a\":1}"}, whose v parses to {"a":1}.
        return new JSONObject(new JSONObject("{\"v\":" + last.substring(prefix.length(), last.length() - 1) + "}").getString("v"));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
