/*
 * Drives the reading reward end to end: the news home lists articles, a click on the first row
 * records the start intent for the detail page, and that intent builds the detail activity, whose
 * web view loads the article URL. The progress kept by the NewsManager singleton is preset to 70,
 * so one finished page (+20) reaches 90 and one swipe crosses 100. Crossing 100 sends the task
 * report and resets the progress. The BackendStandIn request log is cleared just before the swipe,
 * so only requests made from the swipe onward are searched for the report.
 */
package com.obraren.sceneadsdk.news.detail;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.net.core.NewsManager;
import com.obraren.backend.BackendStandIn;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.news.home.NewsHomeActivity;
import com.obraren.sceneadsdk.web.SceneSdkWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * An article opened from the news list: page load and swipes raise the reading progress; at 100
 * the reading task goes to the back end and the coins come back onto the progress view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    /**
     * Sends a down at y=800 and an up at y=500 50 ms later, with no moves between, which is an
     * upward drag of 300 pixels at x=100. Both events carry the same down time, so the view takes
     * them as one gesture.
     */
    private static void swipe(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void readingToHundredReportsTheTaskAndShowsTheReward() throws Exception {
        NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class).setup().visible().get();
        ViewPager pager = home.findViewById(R.id.news_viewpager);
        // Idle.await runs the due main-looper work every 20 ms for up to 10 s, giving the back-end
        // answers time to arrive between checks.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        RecyclerView list = home.findViewById(R.id.news_list_recyclerview);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();

        // getNextStartedActivity removes the intent from the shadow's queue, so it is read once
        // here and reused below to build the detail page.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra(NewsDetailActivity.KEY_URL).endsWith("news/recommend/0.html"));

        // Set before the detail activity exists so the first page finish starts from 70: 70 + 20 =
        // 90, as asserted below.
        NewsManager.getInstance(app).setProgress(70);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().visible().get();
        SceneSdkWebView sceneWebView = detail.findViewById(R.id.news_sceneadsdk_webview);
        WebView webView = sceneWebView.getWebView();
        // The web view must load the KEY_URL extra unchanged, read back as the last URL the shadow
        // web view recorded.
        assertEquals(intent.getStringExtra(NewsDetailActivity.KEY_URL), shadowOf(webView).getLastLoadedUrl());

        // the first finished page adds 20, a swipe another 20 (capped at 100)
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(90f, NewsManager.getInstance(app).getProgress(), 0.01f);
        // Cleared after the page finish, so a report found below can only come from the swipe and
        // what follows it.
        BackendStandIn.clearRequests();
        swipe(webView);
        // idleFor moves the looper clock 4 s ahead, so delayed work after the swipe runs: 90 + 20
        // is capped at 100, which triggers the report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        TextView reward = detail.findViewById(R.id.reward_progress_reward_tv);
        await(() -> reward.getText().length() > 0);
        assertTrue(reward.getText().toString().startsWith("+100"));
        assertEquals(0f, NewsManager.getInstance(app).getProgress(), 0.01f);
        BackendStandIn.Request report = null;
        // The loop keeps the last matching request, so if the report went out more than once, the
        // latest one is checked.
        for (BackendStandIn.Request request : BackendStandIn.requests()) {
            if (request.path.endsWith("/api/coin/task/report")) {
                report = request;
            }
        }
        assertNotNull(report);
        assertEquals(NewsManager.REWARD_ACTION_ID, report.json().optInt("type"));
    }
}
