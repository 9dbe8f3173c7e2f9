package com.obraren.main;

import static com.obraren.backend.StandInRequests.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.net.core.AdInitManager;
import com.net.core.PermissionEvent;
import com.obraren.backend.BackendStandIn;
import com.obraren.backend.StartRoutes;
import com.obraren.business.permission.MustCheckPermissionActivity;
import com.obraren.business.utils.SpUtils;
import com.obraren.business.view.CommonErrorView;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.start.Idle;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The main screen's start on the back-end stand-in: privacy check, permission page or splash,
 * login, app config, then the game page in the container.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Back-end paths that the failure tests replace with handlers that throw.
     */
    private static final String LOGIN = "/quAccount/api/account/login";
    private static final String APP_INFO = "/quApp/api/app/info";

    private Application app;
    private String base;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        base = BackendStandIn.start(app);
        BackendStandIn.clearRequests();
    }

    @After
    public void tearDown() {
        // Routes are restored before the next test starts, and the screen is destroyed only if a
        // test launched it.
        StartRoutes.register();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Null means no game page has been placed in the container yet.
     */
    private static String htmlUrl(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment == null ? null : fragment.getArguments().getString("htmlUrl");
    }

    /** A returning user of a promoted channel: the channel flag and the login are stored. */
    private void returningPromotedUser(String cachedGame) {
        SpUtils sp = SpUtils.getInstance(app);
        sp.putBoolean("IS_NATURAL_CHANNEL", false);
        sp.putString("USER_ACCESS_TOKEN", "token-returning");
        if (cachedGame != null) {
            sp.putString("GAME_COCOS_URL_HOME", cachedGame);
        }
        sp.commit();
        // At such a start the stored config counts as ready for the ad SDK (AdInitManager).
        shadowOf(Looper.getMainLooper()).idle();
        AdInitManager.getInstance().onConfigReady();
    }

    @Test
    public void firstLaunchOfNaturalUserAsksPrivacyThenOpensGameAndStartsSdk() {
        MainActivity activity = launch();
        // A first launch shows the privacy dialog before any game page exists.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(htmlUrl(activity));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Idle.until(() -> htmlUrl(activity) != null);

        String game = base + "idiom_cocos/index.html";
        assertEquals(game, htmlUrl(activity));
        // The game URL is cached as "26||" plus the URL; only that prefix lets the next launch use
        // it, since "25||" is ignored.
        assertEquals("26||" + game, SpUtils.getInstance(app).getString("GAME_COCOS_URL_HOME", null));
        assertTrue(SpUtils.getInstance(app).getBoolean("HAS_SHOW_PRIVACY_AGREEMENT_DIALOG", false));
        // Config and OAID are ready: the ad SDK was started through AdInitManager.
        assertTrue(SceneAdSdk.hasSdkInit());
        // Privacy accepted: the device was activated and its code became the session token.
        Idle.until(() -> SpUtils.getInstance(app).getString("USER_ACCESS_TOKEN", "").startsWith("active-"));

        // After the privacy dialog, the permission page is opened with needCallBack, so it will
        // post a PermissionEvent.
        Intent permissionPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(MustCheckPermissionActivity.class.getName(), permissionPage.getComponent().getClassName());
        assertTrue(permissionPage.getBooleanExtra("needCallBack", false));

        // The permission page's answer starts the splash: the splash ad is shown in it.
        View adContainer = activity.findViewById(R.id.sdk_container);
        // Posting the event directly stands for the permission page's answer and starts the
        // splash.
        EventBus.getDefault().post(new PermissionEvent());
        Idle.until(() -> adContainer.getVisibility() == View.VISIBLE);
        // The default picture is hidden while the splash ad shows.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_default_pic).getVisibility());
        // The splash ad closes after its countdown and the splash leaves the game page.
        View splash = activity.findViewById(R.id.layout_startup);
        Idle.until(() -> splash.getVisibility() == View.GONE);
    }

    @Test
    public void firstLaunchWithLoginAndConfigDownShowsTheSplashAdAndTheErrorView() {
        BackendStandIn.route(LOGIN, request -> {
            throw new IllegalStateException("login down");
        });
        BackendStandIn.route(APP_INFO, request -> {
            throw new IllegalStateException("config down");
        });
        MainActivity activity = launch();
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EventBus.getDefault().post(new PermissionEvent());
        View adContainer = activity.findViewById(R.id.sdk_container);
        Idle.until(() -> adContainer.getVisibility() == View.VISIBLE);
        // The error view is inflated from its stub, so the stub id is gone and main_error_view is
        // visible, with no game page.
        Idle.until(() -> activity.findViewById(R.id.view_stub_error) == null
                && activity.findViewById(R.id.main_error_view).getVisibility() == View.VISIBLE);
        assertNull(htmlUrl(activity));
    }

    @Test
    public void refusedPrivacyClosesTheScreen() {
        MainActivity activity = launch();
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The negative button refuses privacy, which finishes the screen once the looper is idled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(htmlUrl(activity));
    }

    @Test
    public void nextLaunchOpensTheCachedGameOfThisVersionWithoutAskingConfig() {
        // With a "26||" cache, that URL opens directly, with no config request and no privacy
        // dialog, although the permission page still starts.
        returningPromotedUser("26||http://cached.example/game/");
        MainActivity activity = launch();
        Idle.until(() -> htmlUrl(activity) != null);

        assertEquals("http://cached.example/game/", htmlUrl(activity));
        assertFalse(requested(APP_INFO));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MustCheckPermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheOfAnotherVersionIsNotUsed() {
        // A "25||" cache is ignored: config is fetched and the default game page opens.
        returningPromotedUser("25||http://cached.example/old/");
        MainActivity activity = launch();
        Idle.until(() -> htmlUrl(activity) != null);

        assertEquals(base + "idiom_cocos/index.html", htmlUrl(activity));
        assertTrue(requested(APP_INFO));
    }

    @Test
    public void failedLoginShowsErrorViewAndRetryLoadsTheGame() {
        returningPromotedUser(null);
        // The stored token is removed, so the start must log in, and the login route throws.
        SpUtils sp = SpUtils.getInstance(app);
        sp.remove("USER_ACCESS_TOKEN");
        sp.commit();
        BackendStandIn.route(LOGIN, request -> {
            throw new IllegalStateException("login down");
        });
        MainActivity activity = launch();
        Idle.until(() -> activity.findViewById(R.id.view_stub_error) == null
                && ((CommonErrorView) activity.findViewById(R.id.main_error_view)).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(htmlUrl(activity));

        // Login is restored before the retry. Clicking the error view's second child retries,
        // which loads the default game and hides the error view.
        StartRoutes.register();
        CommonErrorView errorView = activity.findViewById(R.id.main_error_view);
        ((android.view.ViewGroup) errorView).getChildAt(1).performClick();
        Idle.until(() -> htmlUrl(activity) != null);

        assertEquals(base + "idiom_cocos/index.html", htmlUrl(activity));
        assertEquals(View.GONE, errorView.getVisibility());
    }

    @Test
    public void backTwiceWithinTheIntervalExits() {
        returningPromotedUser("26||http://cached.example/game/");
        MainActivity activity = launch();

        // The first back press only shows the toast, and a second press within the interval
        // finishes the screen.
        activity.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
