/*
 * Checks NewsManager's reading report when the coin-task report answers with an empty object. Each
 * test records the types of the NewsRewardEvents it receives. tearDown unsubscribes, sets progress
 * back to 0 and calls NewsRoutes.register through reflection to restore the overridden route.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obraren.backend.BackendStandIn;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.start.Idle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reading-task report: an answer without the coin detail still ends the report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsManagerTest {

    private final List<Integer> rewardEvents = new ArrayList<>();
    private NewsManager newsManager;

    @Subscribe
    public void onReward(NewsRewardEvent event) {
        rewardEvents.add(event.getType());
    }

    @Before
    public void setUp() throws Exception {
        newsManager = NewsManager.getInstance(SdkTestSupport.start());
        BackendStandIn.clearRequests();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        newsManager.setProgress(0);
        Method register = Class.forName("com.obraren.backend.NewsRoutes").getDeclaredMethod("register");
        register.setAccessible(true);
        register.invoke(null);
    }

    @Test
    public void readingReportWithoutCoinDetailFailsAndCanBeSentAgain() {
        BackendStandIn.route("/scenead_core_service/api/coin/task/report", request -> BackendStandIn.ok(new JSONObject()));

        // Progress 100 sends the report. Events 0 and then 2 are expected for it, so a report that
        // fails on the missing coin detail still ends with type 2.
        newsManager.setProgress(100);
        Idle.until(() -> rewardEvents.contains(2));
        // A second report at 100 must be sent again, giving the sequence 0, 2, 0, 2; a manager
        // that stayed stuck after the first failure would stop at two events.
        newsManager.setProgress(100);
        Idle.until(() -> rewardEvents.size() == 4);
        assertEquals(Arrays.asList(0, 2, 0, 2), rewardEvents);
    }
}
