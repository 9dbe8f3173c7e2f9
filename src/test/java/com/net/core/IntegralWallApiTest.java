/*
 * Runs IntegralWallApi against BackendStandIn, which is started before each test with its request
 * log cleared. One test checks the body of the installed-packages upload. The other checks that a
 * finished-task report hands the reply object to the success listener. The helpers poll either the
 * log or the two result holders, for up to ten seconds each.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.obraren.backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The integral-wall calls reach the back end with their fields; the listeners get the answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntegralWallApiTest {

    private IntegralWallApi api;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(app);
        BackendStandIn.clearRequests();
        api = new IntegralWallApi(app);
    }

    @Test
    public void uploadInstalledPackagesSendsTheList() {
        api.uploadInstalledPackages(Arrays.asList("com.a", "com.b"));

        // The upload is sent asynchronously, so the test waits for a request on this path before
        // checking its method and body.
        BackendStandIn.Request request = awaitRequest("/scenead_core_service/api/integralWall/uploadInstalled");
        assertEquals("POST", request.method);
        // The list is sent as a JSON array under packageNameS in the given order, so index 1 holds
        // the second package, com.b.
        assertEquals(2, request.json().optJSONArray("packageNameS").length());
        assertEquals("com.b", request.json().optJSONArray("packageNameS").optString(1));
    }

    @Test
    public void finishedTaskIsReportedAndTheRewardReachesTheListener() {
        AtomicReference<JSONObject> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        // Each listener is a method reference that stores its answer; exactly one of the two is
        // expected to be set.
        api.reportTaskFinished("com.a", true, 3, data::set, error::set);

        await(data, error);
        assertNull(error.get());
        assertEquals("com.a", data.get().optString("packageName"));
        assertEquals(100, data.get().optInt("coin"));
    }

    private static BackendStandIn.Request awaitRequest(String path) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (BackendStandIn.Request request : BackendStandIn.requests()) {
                if (request.path.equals(path)) {
                    return request;
                }
            }
            sleep();
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Returns when either holder is set or ten seconds pass, idling the main looper each round
     * because Volley delivers listeners there. On a timeout it returns without error, and the
     * caller's asserts fail instead.
     */
    private static void await(AtomicReference<?> a, AtomicReference<?> b) {
        long end = System.currentTimeMillis() + 10000;
        while (a.get() == null && b.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
