/*
 * Runs AdWorker through whole ad lifecycles against BackendStandIn. Each test puts a JSON array of
 * sources for one position into AdRoutes.POSITIONS, then builds a worker whose listener appends
 * each callback's name to events. It then calls load and show. The callbacks are asserted as one
 * string, so both the names and their order count. Reports to the back end are checked separately
 * through statEvents, which reads the statistics uploads BackendStandIn recorded. waitFor bridges
 * the asynchronous gap between a call and its assertions.
 */
package com.obraren.sceneadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.net.core.AppInstallEvent;
import com.obraren.backend.AdRoutes;
import com.obraren.backend.BackendStandIn;
import com.obraren.sceneadsdk.zhike_ad.view.reward_video.RewardVideoAdActivity;
import com.obraren.start.Idle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWorkerTest {

    /**
     * Listener callbacks in arrival order. Its toString gives the form asserted, for example
     * [loaded, showed, clicked].
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        Application app = SdkTestSupport.start();
        // Cleared so statEvents only counts uploads made during the current test.
        BackendStandIn.clearRequests();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The FrameLayout is the activity's content and is also handed to each worker as its
        // banner container.
        activity.setContentView(container);
    }

    /** A native-ad waterfall whose first source has no fill: the second loads, shows and is clicked. */
    @Test
    public void failingSourceFallsToNextAndListenerHearsLoadShowClick() throws Exception {
        // Two sources for position 900. The first unit has no fill, so the worker has to move on
        // to the second.
        AdRoutes.POSITIONS.put("900", new JSONArray()
                .put(AdRoutes.item(1, "CSJMediation", "nofill_900", 4))
                .put(AdRoutes.item(2, "CSJMediation", "unit_900", 4)).toString());
        AdWorker worker = newWorker("900");

        worker.load();
        waitFor(() -> !events.isEmpty());

        assertEquals("[loaded]", events.toString());
        // The loaded native ad's title names unit_900, which shows it came from the second source.
        assertTrue(worker.getNativeAd().getTitle().contains("unit_900"));
        // The failed source and the later fill must both be reported. The wait runs until both
        // uploads are recorded, and then the same condition is asserted.
        waitFor(() -> statEvents().containsAll(Arrays.asList("ad_load_fail", "ad_fill")));
        assertTrue(statEvents().containsAll(Arrays.asList("ad_load_fail", "ad_fill")));

        worker.show();
        // show must place exactly one ad view in the banner container. Clicking its first
        // clickable view must produce the clicked callback.
        assertEquals(1, container.getChildCount());
        clickFirstClickable(container);
        assertEquals("[loaded, showed, clicked]", events.toString());
        waitFor(() -> statEvents().containsAll(Arrays.asList("ad_show", "ad_click")));
        assertTrue(statEvents().containsAll(Arrays.asList("ad_show", "ad_click")));
    }

    @Test
    public void allSourcesFailingReachesListenerOnce() throws Exception {
        AdRoutes.POSITIONS.put("901", new JSONArray()
                .put(AdRoutes.item(1, "CSJMediation", "nofill_a", 4))
                .put(AdRoutes.item(2, "CSJMediation", "nofill_b", 2)).toString());
        AdWorker worker = newWorker("901");

        worker.load();
        waitFor(() -> !events.isEmpty());

        // Both sources fail, yet onAdFailed fires only once, with a single summary message rather
        // than one message per source.
        assertEquals("[failed:all ad load failed]", events.toString());
        worker.show();
        // Calling show after a failed load reports showFailed and adds no second failure.
        assertEquals("[failed:all ad load failed, showFailed]", events.toString());
    }

    @Test
    public void interstitialShowsClicksAndCloses() throws Exception {
        AdRoutes.POSITIONS.put("902", new JSONArray().put(AdRoutes.item(1, "CSJMediation", "unit_902", 2)).toString());
        AdWorker worker = newWorker("902");

        worker.load();
        waitFor(() -> !events.isEmpty());
        worker.show();
        // The ad shows as a dialog. Within its content root, clicking child 0 and then child 1
        // must give clicked followed by closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        root.getChildAt(1).performClick();

        assertEquals("[loaded, showed, clicked, closed]", events.toString());
    }

    /** The direct-plan reward ad: show, click and the app install are reported for the plan. */
    @Test
    public void directRewardReportsShowClickInstallAndRewardsOnClose() throws Exception {
        AdRoutes.POSITIONS.put("903", new JSONArray()
                .put(AdRoutes.item(1, "Obraren", "nofill_plan", 5))
                .put(AdRoutes.item(2, "Obraren", "903", 5)).toString());
        AdWorker worker = newWorker("903");

        worker.load();
        waitFor(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        worker.show();
        // The reward ad opens RewardVideoAdActivity. Its start is read from the application's
        // shadow, and the page is built from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), intent.getComponent().getClassName());
        RewardVideoAdActivity page = Robolectric.buildActivity(RewardVideoAdActivity.class, intent).setup().get();
        clickText((ViewGroup) page.findViewById(android.R.id.content), "立即下载");
        // An installed event for the plan's package is posted on EventBus after the download text
        // is clicked, and pressing back then closes the page.
        EventBus.getDefault().post(new AppInstallEvent(AppInstallEvent.STATUS_INSTALLED, "com.example.plan903"));
        page.onBackPressed();

        // Closing after the click gives rewardFinish before closed, and no videoFinish is recorded
        // along this path.
        assertEquals("[loaded, showed, clicked, rewardFinish, closed]", events.toString());
        List<String> planEvents = Arrays.asList("self_custom_ad_show", "self_custom_ad_click", "self_custom_app_install");
        // The plan's show, click and install must all be uploaded as statistics events.
        waitFor(() -> statEvents().containsAll(planEvents));
        assertTrue(statEvents().containsAll(planEvents));
    }

    /**
     * Builds a worker for a position, using the test's container as banner container and a
     * listener that records every callback by name.
     */
    private AdWorker newWorker(String position) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return new AdWorker(activity, position, params, new IAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed:" + msg);
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onAdShowFailed() {
                events.add("showFailed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onVideoFinish() {
                events.add("videoFinish");
            }

            @Override
            public void onRewardFinish() {
                events.add("rewardFinish");
            }

            @Override
            public void onSkippedVideo() {
                events.add("skipped");
            }

            @Override
            public void onStimulateSuccess() {
                events.add("stimulate");
            }
        });
    }

    /** The statistics events sent to the back end so far. */
    static List<String> statEvents() {
        List<String> names = new ArrayList<>();
        // Keeps only requests whose path ends with the statistics upload path and collects each
        // body's event field. optString gives an empty string when the field is absent.
        for (BackendStandIn.Request request : BackendStandIn.requests()) {
            if (request.path.endsWith("/api/statistics/upload")) {
                names.add(request.json().optString("event"));
            }
        }
        return names;
    }

    /**
     * Waits through Idle.due until the condition holds, then drains the main looper so callbacks
     * posted along the way have run before the caller asserts.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Idle.due(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: clicks the first view that has a click listener, checking each view before its
     * children. It returns what performClick reported, or false when no such view exists.
     */
    private static boolean clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickFirstClickable(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recursive search for a TextView whose text equals the given text. It returns after a match
     * among one group's direct children, but a match inside a nested group does not stop the scan
     * of the outer groups.
     */
    private static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            } else if (child instanceof ViewGroup) {
                clickText((ViewGroup) child, text);
            }
        }
    }
}
