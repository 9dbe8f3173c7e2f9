/*
 * Launches the news home through SceneAdLauncher with a JSON string, then builds the activity from
 * the intent the launcher recorded. It checks the tabs built from the navigation list, the coin
 * count, that the close and exchange buttons do not overlap, and the countdown tip. Every check
 * waits with Idle.await first, because these values arrive as back-end answers on the main looper.
 * The tab count and order (three tabs, video in the middle) follow from what BackendStandIn
 * answers.
 */
package com.obraren.sceneadsdk.news.home.fragment;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.launch.SceneAdLauncher;
import com.obraren.sceneadsdk.news.home.NewsHomeActivity;
import com.obraren.sceneadsdk.news_video.fragment.VideoNewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The news home opened through the launcher's "news" type: its tabs come from the back end's
 * navigation list ("video" becomes the short-video list), the coin count from the user info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsHomeFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    @Test
    public void homeBuildsItsTabsFromTheNavigationListAndShowsTheCoins() throws Exception {
        SceneAdLauncher.launch(app, "{\"type\":\"news\",\"param\":{\"openFrom\":\"Tab\"}}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsHomeActivity.class.getName(), intent.getComponent().getClassName());
        NewsHomeActivity activity = Robolectric.buildActivity(NewsHomeActivity.class, intent).setup().visible().get();

        ViewPager pager = activity.findViewById(R.id.news_viewpager);
        // Waits for exactly 3 pages rather than any page, so the checks below never run against a
        // list that is only partly built.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals("推荐", adapter.getPageTitle(0));
        assertEquals("小视频", adapter.getPageTitle(1));
        // Only the fragment types are checked: positions 0 and 2 are ordinary lists and position 1
        // is the short-video list.
        assertTrue(adapter.getItem(0) instanceof NewsListFragment);
        assertTrue(adapter.getItem(1) instanceof VideoNewsListFragment);
        assertTrue(adapter.getItem(2) instanceof NewsListFragment);

        TextView coin = activity.findViewById(R.id.coin_num);
        // The coin text has to parse as an integer of at least 1000.
        await(() -> Integer.parseInt(coin.getText().toString()) >= 1000);
        // Opened on its own, the home shows its close button beside the exchange button, not over it.
        View close = activity.findViewById(R.id.close_btn);
        View exchange = activity.findViewById(R.id.exchange_btn);
        // A view that has not been laid out gives an empty visible rect, and empty rects never
        // intersect. Waiting for a nonzero width therefore keeps the overlap check below from
        // passing on empty rects.
        await(() -> close.isShown() && exchange.isShown() && exchange.getWidth() > 0);
        Rect closeRect = new Rect();
        Rect exchangeRect = new Rect();
        close.getGlobalVisibleRect(closeRect);
        exchange.getGlobalVisibleRect(exchangeRect);
        // Rect.intersects compares edges strictly, so two buttons that only touch along an edge
        // still count as apart.
        assertFalse(Rect.intersects(closeRect, exchangeRect));
        // signed in with time left: the tip counts down
        TextView tip = activity.findViewById(R.id.floatTipView);
        // The tip must read as two digits, a colon and two digits, for example 09:41.
        await(() -> tip.getText().toString().matches("\\d\\d:\\d\\d"));
    }
}
