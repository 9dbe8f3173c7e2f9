/*
 * Robolectric test of the red-packet click guide and the reward view that follows it.
 * GuideClickAdManager shows the guide on the visible page, and the test taps the icon once. A
 * hierarchy listener on the decor view records the reward text at the moment the reward view is
 * added. The main looper is then advanced past the guide's countdown and the reward view's own
 * countdown, and the test checks that each view has left.
 */
package com.obraren.sceneadsdk.guideClickFullAd.view;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.net.core.GuideClickAdManager;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet click guide: each tap floats a "+2", the 3 s countdown ends the guide, and the
 * reward view then shows the granted coins for its own countdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideClickFullAdView2Test {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    @Test
    public void tapsCountDownThenTheRewardShows() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // The guide is added to the current visible page, so the page must be set up and visible
        // before this call.
        GuideClickAdManager.getInstance(app).showGuideView(7);
        View decor = page.getWindow().getDecorView();
        // The guide is reached through its red-packet icon's parent; if that icon is missing,
        // guide stays null and the next assertion fails.
        GuideClickFullAdView2 guide = decor.findViewById(R.id.redpack_icon) != null
                ? (GuideClickFullAdView2) decor.findViewById(R.id.redpack_icon).getParent() : null;
        assertNotNull(guide);

        guide.findViewById(R.id.redpack_icon).performClick();
        FrameLayout tips = guide.findViewById(R.id.reward_tip_container);
        // After a single tap, the first floating tip in the container reads +2.
        assertEquals("+2", ((TextView) tips.getChildAt(0)).getText().toString());

        List<String> shownRewards = new ArrayList<>();
        ((ViewGroup) decor).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof GuideClickAdRewardView) {
                    shownRewards.add(((TextView) child.findViewById(R.id.reward_tv)).getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Four seconds passes the guide's 3 s countdown, so the guide has been removed from its
        // parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("the guide is dismissed", guide.getParent());
        // one tap, 2 coins a tap: the reward view shows what the back end granted
        await(() -> !shownRewards.isEmpty());
        assertEquals("+2", shownRewards.get(0));
        // Five more seconds runs the reward view's countdown, after which no reward_tv is left in
        // the decor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("the reward view leaves after its countdown", decor.findViewById(R.id.reward_tv));
    }
}
