/*
 * Drives StartUpActivity under Robolectric against BackendStandIn, whose start returns the base
 * URL that the game page's address is checked against. Both tests build the activity, run the main
 * looper until the activity finishes, then read the next activity it started. assertOpensTheGame
 * is the end check both tests share. The first test runs without a stored token and checks when
 * the login's progress dialog appears on the looper clock. The second stores a token first and
 * expects no login request at all.
 */
package com.obraren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.obraren.backend.BackendStandIn;
import com.obraren.backend.StandInRequests;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.SpUtils;
import com.obraren.web.CommonWebViewActivity;
import com.obraren.start.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start-up page: splash (with its ad), then (without a login) the login with the loading dialog, then the
 * game page; with a login straight to the game page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    private Application app;
    /**
     * Base URL returned by BackendStandIn.start. The expected game address is this string followed
     * by idiom_cocos/.
     */
    private String base;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        base = BackendStandIn.start(app);
        // No splash ad: the splash only counts down.
        //AdSwitch.getInstance().setCloseAd(true);
    }


    private void assertOpensTheGame(Intent intent) {
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is percent-decoded before comparison, so an encoded htmlUrl still has to equal
        // the plain base plus idiom_cocos/.
        assertEquals(base + "idiom_cocos/", Uri.decode(intent.getStringExtra("htmlUrl")));
    }

    @Test
    public void withoutLoginTheSplashIsFollowedByLoginThenTheGame() {
        // No splash ad: the splash only counts down.
        AdSwitch.getInstance().setCloseAd(true);
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // One second of looper time in, the splash is still counting, so the latest dialog is not
        // a progress dialog. Three seconds more, four in all, and the login's progress dialog must
        // be the latest one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Idle.until(activity::isFinishing);

        // Once the activity is finishing, that dialog has been dismissed and the token the login
        // stored begins with token-.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SpUtils.getInstance(app).getString("USER_ACCESS_TOKEN", "").startsWith("token-"));
        assertOpensTheGame(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withLoginTheSplashLeadsStraightToTheGame() {
        SpUtils sp = SpUtils.getInstance(app);
        // The token is committed before the activity is built, so start-up reads it as an existing
        // login.
        sp.putString("USER_ACCESS_TOKEN", "token-returning");
        sp.commit();
        // Cleared here so the login check below covers only requests made by this start-up.
        BackendStandIn.clearRequests();
        // Opened cold (the ad SDK not yet initialised): the splash ad loads and shows, then closes.
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        View adContainer = activity.findViewById(R.id.sdk_container);
        // The ad must first become visible in its container. Only then is the activity waited on
        // to finish.
        Idle.until(() -> adContainer.getVisibility() == View.VISIBLE);

        Idle.until(activity::isFinishing);

        assertFalse(StandInRequests.requestedEnding("/account/login"));
        assertOpensTheGame(shadowOf(activity).getNextStartedActivity());
    }
}
