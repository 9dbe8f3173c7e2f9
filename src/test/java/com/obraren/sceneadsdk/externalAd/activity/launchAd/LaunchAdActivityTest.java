/*
 * Robolectric tests of the external launch ad and its usage-access guide. Each test starts the SDK
 * through SdkTestSupport.start and clears the VipgiftConstants singleton, so getInstance builds it
 * against this run's Application. The ad test needs the config refresh to finish before
 * onAppLaunched, because the launch only opens the page once an ad bean exists for that package.
 * The guide tests open CheckAppGuideActivity and reopen it after an earlier one is destroyed. The
 * last test checks that destroying the page with a stored config of "null" leaves no close-dialogs
 * receiver behind.
 */
package com.obraren.sceneadsdk.externalAd.activity.launchAd;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.externalAd.VipgiftConstants;
import com.obraren.sceneadsdk.externalAd.activity.CheckAppGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The external launch ad: a configured app's launch opens the ad page, whose coin reward shows
 * with the ad and counts down; and the usage-access guide that detecting launches needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchAdActivityTest {

    /**
     * Set in setUp and used by every test as the context for starting activities and reading
     * shadowed intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
        // the configuration singleton keeps the Application it was first made with
        Field instance = VipgiftConstants.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so both the receiver and the new value are null; the next
        // getInstance then makes a fresh instance.
        instance.set(null, null);
    }

    @Test
    public void configuredAppLaunchShowsTheAdWithItsCoinsThenCloses() throws Exception {
        VipgiftConstants constants = VipgiftConstants.getInstance(app);
        // refreshConfig answers asynchronously, so the bean lookup is polled until the config for
        // com.example.game has arrived.
        constants.refreshConfig();
        await(() -> constants.getAppLaunchAdBean("com.example.game") != null);

        // onAppLaunched only starts the ad page once the bean is present, which is why the await
        // above must come first.
        constants.onAppLaunched("com.example.game");
        // getNextStartedActivity removes the intent from the queue; its KEY_APK_NAME extra carries
        // the launched package through to the page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game", intent.getStringExtra(LaunchAdActivity.KEY_APK_NAME));
        LaunchAdActivity activity = Robolectric.buildActivity(LaunchAdActivity.class, intent).setup().visible().get();

        TextView coins = activity.findViewById(R.id.tv_coin_reward);
        // The coin text is filled in asynchronously, so the test polls until it reads 20 before
        // checking the layout.
        await(() -> "20".equals(coins.getText().toString()));
        // Advancing the main looper by 300 ms runs the delayed step that shows the ad layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ad_layout).getVisibility());
        // Five more seconds runs the countdown out; the page then finishes itself and marks the
        // bean as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        assertTrue(constants.getAppLaunchAdBean("com.example.game").isFinishShow());
    }

    @Test
    public void usageAccessGuideOpensOverTheSettings() throws Exception {
        VipgiftConstants.getInstance(app).openUsageAccessGuide();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Opening the guide may also start intents with no component, such as the settings screen,
        // so these are skipped until the explicit guide intent appears.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(CheckAppGuideActivity.class.getName(), intent.getComponent().getClassName());
        CheckAppGuideActivity guide = Robolectric.buildActivity(CheckAppGuideActivity.class, intent).setup().get();
        String tip = ((TextView) guide.findViewById(R.id.tv_tip)).getText().toString();
        // The tip text is passed as the assertion message, so a failure prints what was actually
        // shown.
        assertTrue(tip, tip.startsWith("允许") && tip.contains("查看应用使用情况"));
    }

    @Test
    public void usageAccessGuideShowsAgainAfterAnEarlierOnePaused() {
        // The full lifecycle of a first guide runs before the second is built, so any state the
        // first leaves behind when it pauses must not make the second finish at once.
        Robolectric.buildActivity(CheckAppGuideActivity.class).setup().pause().stop().destroy();
        CheckAppGuideActivity again = Robolectric.buildActivity(CheckAppGuideActivity.class).setup().get();
        assertFalse(again.isFinishing());
    }

    @Test
    public void closingTheAdWithANullStoredConfigUnregistersTheHomeKeyReceiver() {
        // commit writes synchronously, so the stored "null" is in place before the activity reads
        // it during setup.
        app.getSharedPreferences("scene_sdk_app_launch_ad_list", Context.MODE_PRIVATE).edit()
                .putString("key_app_launch_ad_config", "null").commit();
        Intent intent = new Intent(app, LaunchAdActivity.class).putExtra(LaunchAdActivity.KEY_APK_NAME, "com.example.game");
        Robolectric.buildActivity(LaunchAdActivity.class, intent).setup().destroy();
        // ACTION_CLOSE_SYSTEM_DIALOGS is the broadcast the home-key receiver listens to; an empty
        // list means destroy unregistered it even though the stored config was "null".
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
    }
}
