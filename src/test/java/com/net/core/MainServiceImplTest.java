/*
 * Exercises the MainService that ARouter returns for its path, against BackendStandIn. The tests
 * cover an activation code becoming the session token, and config replies without a game address
 * or without data failing with the network-error message and storing nothing. They also cover an
 * activation reply without active info keeping the old token and posting a refresh LoginEvent, and
 * sendLog reaching the log path. tearDown registers the start routes again because some tests
 * override a route.
 */
package com.net.core;

import static com.obraren.backend.StandInRequests.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.backend.BackendStandIn;
import com.obraren.backend.StartRoutes;
import com.obraren.business.bean.AppInfoBean;
import com.obraren.business.utils.SpUtils;
import com.obraren.start.Idle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app config and activation service (/mall/provider/MainService) on the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceImplTest {

    private Application app;
    private MainService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(app);
        BackendStandIn.clearRequests();
        // navigation() looks the service up by route path, so this cast relies on that path being
        // registered to a MainService.
        service = (MainService) ARouter.getInstance().build("/mall/provider/MainService").navigation();
    }

    @After
    public void tearDown() {
        // Restores the default routes after a test has replaced one through BackendStandIn.route.
        StartRoutes.register();
    }


    /**
     * onLogin adds to this list only while this test instance is registered on the EventBus.
     */
    private final List<Integer> loginEvents = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents.add(event.getType());
    }

    /**
     * Stores the access token under USER_ACCESS_TOKEN and commits it, so the service sees a
     * logged-in user.
     */
    private void loggedIn(String token) {
        SpUtils sp = SpUtils.getInstance(app);
        sp.putString("USER_ACCESS_TOKEN", token);
        sp.commit();
    }

    @Test
    public void activationCodeBecomesTheSessionToken() {
        // The awaited token, active-device-7, contains this ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        loggedIn("token-a");
        // As at a start with the config stored: the ad SDK is up before the activation answers.
        shadowOf(Looper.getMainLooper()).idle();
        AdInitManager.getInstance().onConfigReady();

        service.startApp();
        Idle.until(() -> "active-device-7".equals(AuthManager.getInstance().getUserSession().getToken()));
        // The next start activates again and keeps the token.
        BackendStandIn.clearRequests();
        service.startApp();
        // A request to the fetch path is the test's sign that the second start has gone far enough
        // to check the token.
        Idle.until(() -> requested("/quApp/api/app/fetch"));
        assertEquals("active-device-7", AuthManager.getInstance().getUserSession().getToken());
    }

    /** Asks for the config, which is to fail, and gives the failure's message. */
    private String failedConfig() {
        List<String> failures = new ArrayList<>();
        service.requestConfig(new ConfigCallback() {
            @Override
            public void onSuccess(AppInfoBean appInfo) {
            }

            @Override
            public void onFailure(String message) {
                failures.add(message);
            }
        });
        // onSuccess does nothing, so only a failure message ends this wait.
        Idle.until(() -> !failures.isEmpty());
        return failures.get(0);
    }

    @Test
    public void configWithoutGameAddressFailsAndStoresNothing() {
        loggedIn("token-a");
        // The reply carries only naturalUser and no game address, and the test expects the whole
        // config to be rejected.
        BackendStandIn.route("/quApp/api/app/info", request -> BackendStandIn.ok(new JSONObject().put("naturalUser", true)));
        assertEquals("网络错误", failedConfig());
        // Neither key is written, so a partial reply leaves no partial config stored.
        assertFalse(SpUtils.getInstance(app).contains("GAME_COCOS_URL_HOME"));
        assertFalse(SpUtils.getInstance(app).contains("IS_NATURAL_CHANNEL"));
    }

    @Test
    public void activationWithoutActiveInfoKeepsTheTokenAndRefreshes() {
        loggedIn("token-a");
        BackendStandIn.route("/quApp/api/app/activate", request -> BackendStandIn.ok(new JSONObject()));
        // The subscription lasts only around startApp and is removed in finally, so a failing wait
        // cannot leave this instance subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            service.startApp();
            Idle.until(() -> loginEvents.contains(LoginEvent.TYPE_REFRESH));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("token-a", AuthManager.getInstance().getUserSession().getToken());
    }

    @Test
    public void configReplyWithoutDataFails() {
        loggedIn("token-a");
        // A reply with code and msg but no data object.
        BackendStandIn.route("/quApp/api/app/info", request -> new JSONObject().put("code", 0).put("msg", "ok").toString());
        assertEquals("网络错误", failedConfig());
    }

    @Test
    public void sendLogReportsTheEvent() {
        service.sendLog("app_start");
        Idle.until(() -> BackendStandIn.requests().stream()
                .anyMatch(r -> r.path.equals("/quApp/api/app/log") && "app_start".equals(r.param("event"))));
    }
}
