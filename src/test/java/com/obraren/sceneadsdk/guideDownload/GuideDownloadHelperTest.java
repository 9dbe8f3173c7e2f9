/*
 * Robolectric test of GuideDownloadHelper. It waits for the guide config, lets the recommended APK
 * be fetched, and changes the helper's state from 1 to 0. The test then checks that
 * GuideInstallActivity opens for the fetched package and that tapping its image starts an
 * ACTION_VIEW install intent. setUp resets the helper singleton and FileProvider's static root
 * cache, so both are rebuilt for this test's Application.
 */
package com.obraren.sceneadsdk.guideDownload;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * The download guide: with the config from the back end the recommended APK is fetched ahead;
 * when the app goes to the background the install prompt opens, and its tap installs the APK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideDownloadHelperTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
        Field instance = GuideDownloadHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // FileProvider keeps the roots of the first Application it served
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void goingToTheBackgroundPromptsTheInstallOfTheFetchedApk() throws Exception {
        GuideDownloadHelper helper = GuideDownloadHelper.getInstance(app);
        // The config arrives asynchronously; getGuideConfig stays null until it does.
        await(() -> helper.getGuideConfig() != null);
        // Two seconds on the main looper lets the delayed start of the download run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first download link is polled until its APK is marked downloaded, since the prompt
        // is only checked after that.
        await(() -> helper.getGuideConfig().getDownloadLinks().get(0).isApkDownloaded());

        // Setting the state to 1 and then 0 is the change that opens the install prompt; the
        // helper records the package it is prompting for.
        helper.setState(1);
        helper.setState(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideInstallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.guide", helper.getCurrentPackage());

        GuideInstallActivity prompt = Robolectric.buildActivity(GuideInstallActivity.class, intent).setup().visible().get();
        // Tapping the image starts the install intent, sets the config's guide source, and
        // finishes the prompt.
        prompt.findViewById(R.id.image_iv).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("退出引导", helper.getGuideConfig().getGuideSource());
        assertTrue(prompt.isFinishing());
    }
}
