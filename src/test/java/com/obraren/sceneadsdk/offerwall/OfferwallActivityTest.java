/*
 * Opens the offer wall through SceneAdSdk and taps the first app, then confirms the non-Wi-Fi
 * prompt and waits for the APK file and the install intent. It then broadcasts a package-added
 * event for that package and checks that the app leaves the grid and a points dialog shows. setUp
 * registers the SDK's install receiver so the broadcast reaches it, and it empties FileProvider's
 * static root cache. Emptying the cache means the URI in the install intent is built for this
 * test's Application.
 */
package com.obraren.sceneadsdk.offerwall;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.net.core.ApkFileUtils;
import androidx.core.content.FileProvider;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The offer wall opened by the SDK: the apps of its home page, a tap downloads (after the
 * non-Wi-Fi prompt) and installs the APK, the install is reported and its points shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferwallActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
        SceneAdSdk.registerInstallReceiver();
        // FileProvider keeps the roots of the first Application it served
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void tapDownloadsAndInstallsTheAppAndTheInstallEarnsPoints() throws Exception {
        SceneAdSdk.openOfferWall();
        Intent intent = shadowOf(app).getNextStartedActivity();
        OfferwallActivity activity = Robolectric.buildActivity(OfferwallActivity.class, intent).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.download_recycleview);
        // head, two apps, foot
        await(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);

        // Child 1 is the first app, right after the head.
        grid.getChildAt(1).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("not on Wi-Fi: the download is confirmed first", prompt.isShowing());
        prompt.findViewById(R.id.non_wifi_confirm_btn).performClick();

        // Waits until the downloaded APK for the package com.example.offer exists as a file where
        // ApkFileUtils places it.
        await(() -> ApkFileUtils.getApkFile(app, "com.example.offer").isFile());
        // peek leaves the intent queued, so getNextStartedActivity below reads the same one.
        await(() -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        // The install intent is an ACTION_VIEW carrying the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.offer")));
        // Four items become three: the installed app is removed from the grid.
        await(() -> grid.getAdapter().getItemCount() == 3);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("+100", ((TextView) reward.findViewById(R.id.offerwall_reward_points)).getText().toString());
    }
}
