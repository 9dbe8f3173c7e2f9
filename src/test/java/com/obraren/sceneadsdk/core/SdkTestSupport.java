/*
 * Starts the SDK tests from a known state. start begins BackendStandIn and calls initSdk. initSdk
 * first clears the SDK's static init flags through reset, then initialises SceneAdSdk with fixed
 * parameters that the tests assert against. loginRequests counts calls to the login handler given
 * at init and is zeroed on every init. findWebView finds the web view inside a fragment's view
 * tree.
 */
package com.obraren.sceneadsdk.core;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obraren.backend.BackendStandIn;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test support: starts the SDK with the parameters the app's start-up builds, in each test's own
 * Application (the SDK's state is static and outlives one test).
 */
public final class SdkTestSupport {

    /**
     * Incremented by the login handler and set back to 0 in initSdk. Tests read it after
     * SceneAdSdk.gotoLogin.
     */
    public static int loginRequests;

    private SdkTestSupport() {
    }

    public static void reset() throws Exception {
        // The four static flags are set false through reflection, with a null target because the
        // fields are static. This way an earlier test's init state does not carry into the next
        // init.
        for (String name : new String[]{"sIsInit", "sIsOnlyPreInit", "sIsRegisterInstallReceiver",
                "sIsRegisterRewardAppInstallReceiver"}) {
            Field field = SceneAdSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
    }

    /** The test's Application, with the back-end stand-in started and the SDK initialised. */
    public static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(app);
        initSdk(app);
        return app;
    }

    public static void initSdk(Application app) throws Exception {
        // reset runs before every init, so each test initialises from cleared flags.
        reset();
        loginRequests = 0;
        SceneAdParams params = SceneAdParams.builder()
                .isDebug(false)
                .netMode(0)
                .prdid("21100")
                .channel("test-channel")
                .appVersion("1.0.0")
                .appVersionCode(26)
                .activityChannel("activity-channel")
                .gotoLoginHandler(new SceneAdSdk.GotoLoginHandler() {
                    @Override
                    public void handle() {
                        // Counts each login request the SDK hands to the app, so a test can assert
                        // the exact number.
                        loginRequests++;
                    }
                })
                .wxAppId("wx-app")
                .requestHeaderHandler(new RequestHeaderHandler() {
                    @Override
                    public JSONObject getHeader() {
                        // JSONObject.put declares the checked JSONException, which getHeader
                        // cannot throw, so it is rethrown unchecked.
                        try {
                            return new JSONObject().put("phead-key", "header-value");
                        } catch (Exception ex) {
                            throw new IllegalStateException(ex);
                        }
                    }
                })
                .build();
        SceneAdSdk.init(app, params);
    }

    public static WebView findWebView(View view) {
        // Depth-first: the view itself is checked first, then its children in index order. The
        // first WebView found is returned, or null if the subtree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
