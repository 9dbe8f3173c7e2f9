/*
 * Runs PageStatistics against BackendStandIn. It checks that a page shown and then hidden produces
 * one upload whose event is page_view, with page_key, load_time_long and stay_time_long
 * properties. Hiding a page that was never shown must send nothing.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page shown and hidden is sent to the back end's statistics upload as "page_view".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageStatisticsTest {

    private static final String UPLOAD = "/scenead_core_service/api/statistics/upload";

    @Test
    public void pageViewReachesTheStatisticsUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(app);
        BackendStandIn.clearRequests();
        PageStatistics statistics = PageStatistics.getInstance(app);
        statistics.start();

        // This unmatched hide comes first, and the upload count at the end shows it produced no
        // request.
        statistics.pageHide("never_shown", 10);
        statistics.pageShow("news_home");
        statistics.pageHide("news_home", 120);

        JSONObject body = awaitUpload().json();
        assertEquals("page_view", body.getString("event"));
        JSONObject properties = body.getJSONObject("properties");
        assertEquals("news_home", properties.getString("page_key"));
        // The 120 passed to pageHide arrives as load_time_long. Stay time depends on the clock, so
        // it only has to be non-negative.
        assertEquals(120, properties.getLong("load_time_long"));
        assertTrue(properties.getLong("stay_time_long") >= 0);
        // Waits 300 ms so that a stray second upload would have time to reach the log before the
        // requests are counted.
        Thread.sleep(300);
        assertEquals("a page never shown sends nothing", 1, uploads());
    }

    private static BackendStandIn.Request awaitUpload() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (BackendStandIn.Request request : BackendStandIn.requests()) {
                if (request.path.equals(UPLOAD)) {
                    return request;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no statistics upload");
    }

    /**
     * Counts the logged requests to the upload path.
     */
    private static int uploads() {
        int count = 0;
        for (BackendStandIn.Request request : BackendStandIn.requests()) {
            if (request.path.equals(UPLOAD)) {
                count++;
            }
        }
        return count;
    }
}
