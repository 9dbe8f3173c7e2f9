/*
 * Checks that the ad page stays open while its splash is showing, finishes once the splash is
 * dismissed, and clears the ad SDK page-launch intercept when it is destroyed.
 */
package com.obraren.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.AdSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The ad page shows the splash, closes when it is dismissed and then lets the ad SDK open pages
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPageActivityTest {

    @Test
    public void closesWhenTheSplashIsDismissedAndClearsTheIntercept() {
        RuntimeEnvironment.getApplication();
        AdSwitch.getInstance().setCloseAd(true);
        ADSdkPageLaunchChecker checker = new ADSdkPageLaunchChecker();
        // Intercept is set before the page starts, so the final assert shows the page itself
        // cleared it.
        checker.setIsIntercept(true);
        AdSwitch.getInstance().setPageLaunchChecker(checker);

        ActivityController<AdPageActivity> controller = Robolectric.buildActivity(AdPageActivity.class).setup();
        // One second in, the splash is still up and the page has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(controller.get().isFinishing());

        // Advances the main looper 100 ms at a time for up to 10 s of wall-clock time, stopping as
        // soon as the page is finishing.
        long end = System.currentTimeMillis() + 10000;
        while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(controller.get().isFinishing());

        // Intercept is checked only after destroy, the last lifecycle step.
        controller.pause().stop().destroy();
        assertFalse(checker.isIntercept());
    }
}
