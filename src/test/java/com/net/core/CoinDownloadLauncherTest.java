/*
 * Drives CoinDownloadLauncher with a real Robolectric activity and the shared TaskScheduler. The
 * first test expects one started intent for ToCoinDownloadNewActivity that carries the coin
 * amount. It then starts the scheduler, waits for both items to reach the task callback, and
 * builds the started screen to read its rows. The second test shows that a coin amount of 0 opens
 * no screen. The items are anonymous CoinItems whose description also serves as the request id.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.to.tosdk.activity.view.coin_download.ToCoinDownloadNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The coin-download wall queues one task per item and opens the TO screen listing the items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinDownloadLauncherTest {

    @Test
    public void wallQueuesEachItemAndOpensTheScreenWithThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Task callbacks are awaited by polling from the test thread, so the list is synchronized.
        List<CoinItem> ready = Collections.synchronizedList(new ArrayList<>());
        CoinDownloadLauncher launcher = new CoinDownloadLauncher(Arrays.asList(item("装应用A"), item("装应用B")));

        launcher.showCoinDownload(activity, 50, ready::add);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToCoinDownloadNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(50, started.getIntExtra(ToCoinDownloadNewActivity.EXTRA_COIN, 0));
        // The screen intent is already recorded at this point, before any queued task has run.
        TaskScheduler.getInstance().start();
        // Polls every 10 ms for up to 5 seconds until both items have arrived.
        long end = System.currentTimeMillis() + 5000;
        while (ready.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(2, ready.size());

        ViewGroup list = (ViewGroup) Robolectric.buildActivity(ToCoinDownloadNewActivity.class, started)
                .setup().get().findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        assertEquals("装应用B", ((TextView) rows.getChildAt(2)).getText().toString());
    }

    @Test
    public void noCoinsOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A zero amount must open nothing, and the callback throws so that any task run for this
        // item would fail the test.
        new CoinDownloadLauncher(Collections.singletonList(item("A"))).showCoinDownload(activity, 0, item -> {
            throw new AssertionError("no task runs");
        });

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a CoinItem whose request id and description are both the given text. The ad-related
     * getters return null and registerNativeView does nothing, which is enough for the launcher
     * paths tested here.
     */
    private static CoinItem item(String description) {
        return new CoinItem() {
            @Override
            public AdConfig getCallback() {
                return null;
            }

            @Override
            public AdCapabilities getCapabilities() {
                return null;
            }

            @Override
            public String getRequestId() {
                return description;
            }

            @Override
            public String getDescription() {
                return description;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public void registerNativeView(NativeAdContainer rootView, ViewGroup customADView) {
            }
        };
    }
}
