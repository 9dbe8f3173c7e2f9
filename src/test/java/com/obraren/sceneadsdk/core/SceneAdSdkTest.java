/*
 * Checks SceneAdSdk after SdkTestSupport.start has initialised it with fixed parameters. Its
 * getters must return those values, it must post foreground and background AppStateEvents as
 * activities start and stop, and its integral-wall fragment must load the task-list page. The test
 * object subscribes to EventBus only in the app-state test, collecting each event's code in
 * appStates. tearDown removes that registration because the default EventBus outlives a single
 * test.
 */
package com.obraren.sceneadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.net.core.AppStateEvent;
import com.obraren.backend.BackendStandIn;
import com.obraren.sceneadsdk.web.SceneWebFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneAdSdkTest {

    /**
     * The getWhat() codes of received AppStateEvents, in arrival order.
     */
    private final List<Integer> appStates = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    @After
    public void tearDown() {
        // Only one test registers, so unregister runs only when a registration exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onAppState(AppStateEvent event) {
        appStates.add(event.getWhat());
    }

    @Test
    public void initWithParamsSetsTheSdkUp() throws Exception {
        // Each expected value below is the one passed in SdkTestSupport.initSdk.
        assertTrue(SceneAdSdk.hasSdkInit());
        assertFalse(SceneAdSdk.isOnlyPreInit());
        assertEquals(app, SceneAdSdk.getApplication());
        assertEquals("21100", SceneAdSdk.getPrdid());
        assertEquals("test-channel", SceneAdSdk.getCurChannel());
        assertEquals("activity-channel", SceneAdSdk.getActivityChannel());
        assertEquals("1.0.0", SceneAdSdk.getAppVersion());
        assertEquals(26, SceneAdSdk.getAppVersionCode());
        // env 0 is the test environment
        assertEquals(0, SceneAdSdk.netMode());
        assertTrue(SceneAdSdk.isTest());
        assertFalse(SceneAdSdk.isDebug());
        assertEquals("wx-app", SceneAdSdk.getWxAppId());
        assertEquals("header-value", SceneAdSdk.getRequestHeader().getString("phead-key"));
        // gotoLogin must call the login handler given at init exactly once, and SdkTestSupport
        // counts those calls.
        SceneAdSdk.gotoLogin();
        assertEquals(1, SdkTestSupport.loginRequests);

        // The status JSON must report the same init state and product id as the getters.
        JSONObject status = new JSONObject(SceneAdSdk.getSDKStatusJson(app));
        assertTrue(status.getBoolean("hasInit"));
        assertEquals("21100", status.getString("prdid"));
    }

    @Test
    public void foregroundAndBackgroundPostAppStateEvents() {
        EventBus.getDefault().register(this);
        // The first activity built after registering must become the top activity.
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(first.get(), SceneAdSdk.getTopActivity());
        // a second activity started while the first is visible is no state change
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Trace: starting first gives FOREGROUND, and the list size is 1. Starting second adds
        // nothing. Stopping first while second is visible adds nothing. Stopping second gives
        // BACKGROUND, and the size is 2.
        first.pause().stop();
        assertEquals(1, appStates.size());
        second.pause().stop();
        assertEquals(2, appStates.size());
        assertEquals(AppStateEvent.FOREGROUND, (int) appStates.get(0));
        assertEquals(AppStateEvent.BACKGROUND, (int) appStates.get(1));
    }

    @Test
    public void integralWallFragmentLoadsTheTaskListUrl() {
        SceneWebFragment fragment = (SceneWebFragment) SceneAdSdk.generateIntegralWallFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once so its view exists, and the idle then lets the
        // web view's load run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView webView = SdkTestSupport.findWebView(fragment.getView());
        // The task-list page must be loaded from BackendStandIn's base URL with showbackbtn=0.
        assertEquals(BackendStandIn.baseUrl() + "scenead-frontend/export-quantity/task-list?showbackbtn=0",
                shadowOf(webView).getLastLoadedUrl());
    }
}
