/*
 * Installs a WebAppBridge as a DWebView's JavaScript interface and calls it the way a page would.
 * Answers come back as a loaded javascript: URL that calls onNotifyWebMessage, which the tests
 * read from the shadow. filterApps should answer with the app's package and STATUS_NONE. A
 * download start without storage permission should open PermissionRequestActivity, and a denial
 * there should send denied_again to the page.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obraren.sceneadsdk.web.appOffer.permission.PermissionRequestActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wendu.dsbridge.DWebView;

/**
 * Calls from an app-offer page reach AppActionHandler through the bridge, and the answers reach
 * the page's onNotifyWebMessage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebAppBridgeTest {

    private Application app;
    private DWebView webView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        webView = new DWebView(app);
        webView.setJavascriptInterface(new WebAppBridge(app, webView, null));
    }

    @Test
    public void listedAppsAreAnsweredWithTheirState() throws Exception {
        // The argument is the page's JSON, with the app list under data.app.
        webView.call("filterApps", "{\"data\":{\"app\":[{\"packName\":\"com.example.offer\",\"down_prd_id\":\"7\"}]}}");

        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onNotifyWebMessage(\""));
        // The answer is a JSON object passed as a quoted string, and unquote turns it back into
        // the object's text.
        JSONObject state = new JSONObject(unquote(script));
        assertEquals("com.example.offer", state.getString("packName"));
        assertEquals(AppActionHandler.STATUS_NONE, state.getString("status"));
    }

    @Test
    public void refusedStoragePermissionTellsThePage() {
        webView.call("handleAppAction", "{\"data\":{\"action\":\"action_download_start\","
                + "\"url\":\"http://127.0.0.1:1/a.apk\",\"packName\":\"com.example.offer\"}}");

        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request)
                .setup().get();
        // Request code 1 and a denied result are delivered directly, because Robolectric shows no
        // permission dialog.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("javascript:onNotifyWebMessage(\"denied_again\")", shadowOf(webView).getLastLoadedUrl());
    }

    /** The JSON string argument of a one-argument call. */
    private static String unquote(String script) throws Exception {
        // Takes the text between the first ( and the last ) and parses it as a one-element JSON
        // array, which unescapes the string; for onNotifyWebMessage("x") it returns x.
        String arg = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new org.json.JSONArray("[" + arg + "]").getString(0);
    }
}
