package com.obraren.sceneadsdk.guideAdInstalledAppReward.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.net.core.InstalledAppManager;
import com.obraren.backend.BackendStandIn;
import com.obraren.backend.StandInRequests;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.start.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardAppInstallReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(app);
        BackendStandIn.clearRequests();
        SdkTestSupport.initSdk(app);
    }

    /**
     * Waits up to 10000 ms for the condition and fails the test if it never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(Idle.until(condition, 10000));
    }

    @Test
    public void packageAddedReachesTheRewardHelper() throws Exception {
        // init asks for the helper's config; the helper takes installs once it is switched on
        waitFor(() -> StandInRequests.requestedEnding("/api/guideInstalledApp/config"));
        // Seeing the config request does not mean its answer has been handled, so the test sleeps
        // briefly and then idles the main looper so the answer can switch the helper on.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver must be registered before the broadcast is sent; otherwise sendBroadcast
        // has no one to deliver it to.
        SceneAdSdk.registerRewardAppInstallReceiver();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));

        // Within the 10 s limit, the package must appear among the first 5 show names.
        waitFor(() -> InstalledAppManager.getInstance().getShowPackageNames(5).contains("com.example.game"));
    }
}
