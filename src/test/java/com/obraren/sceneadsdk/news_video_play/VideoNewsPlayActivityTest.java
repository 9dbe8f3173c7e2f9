/*
 * Launches the short-video home through SceneAdLauncher, taps the second row and builds the player
 * from the intent that tap records. Before the player is built, the reward progress in
 * VideoNewsManager is preset to 98.5 and the request log is cleared. The reward tick measures the
 * wall clock, so the test both sleeps in real time and runs the looper. It then polls the
 * BackendStandIn request log for the watch-task report and finally waits for the progress to start
 * again below 10.
 */
package com.obraren.sceneadsdk.news_video_play;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.net.core.VideoNewsManager;
import com.obraren.backend.BackendStandIn;
import com.obraren.backend.StandInRequests;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.launch.SceneAdLauncher;
import com.obraren.sceneadsdk.news_video.VideoNewsHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Short videos opened from the launcher's "video" type: a tapped video plays first in the player
 * page, playing fills the reward bar, and a full bar reports the watch task and starts again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoNewsPlayActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    @Test
    public void playPageStartsTheTappedVideoAndFillsTheRewardProgress() throws Exception {
        SceneAdLauncher.launch(app, "{\"type\":\"video\"}");
        Intent homeIntent = shadowOf(app).getNextStartedActivity();
        VideoNewsHomeActivity home = Robolectric.buildActivity(VideoNewsHomeActivity.class, homeIntent).setup().visible().get();
        RecyclerView list = home.findViewById(R.id.news_list_recyclerview);
        // More than one row is needed because row index 1 is the one tapped.
        await(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        // The start position must equal the tapped row index, 1; the default of -1 makes a missing
        // extra fail.
        assertEquals(1, intent.getIntExtra(VideoNewsPlayActivity.KEY_START_POSITION, -1));
        // With 30 s for a full bar, the remaining 1.5 of 100 takes 1.5 / 100 × 30 s = 0.45 s of
        // playing.
        VideoNewsManager.getInstance(app).setRewardProgress(98.5f);
        BackendStandIn.clearRequests();
        VideoNewsPlayActivity activity = Robolectric.buildActivity(VideoNewsPlayActivity.class, intent).setup().visible().get();
        // Moves the looper clock 1.1 s ahead so the player gets going before the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // 30 s of playing fill the bar (the tick measures the wall clock): from 98.5 it is full
        // after about half a second, the watch task goes out and the bar starts again
        long end = System.currentTimeMillis() + 5000;
        // Each round sleeps 50 ms of real time for the wall-clock tick and moves the looper 50 ms
        // ahead. The loop stops at the first report whose type is REWARD_ACTION_ID, or after 5 s.
        while (System.currentTimeMillis() < end && BackendStandIn.requests().stream().noneMatch(r ->
                r.path.endsWith("/api/coin/task/report") && r.json().optInt("type") == VideoNewsManager.REWARD_ACTION_ID)) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails if the loop above ran out of time without any report request.
        assertTrue(StandInRequests.requestedEnding("/api/coin/task/report"));
        // Progress below 10 shows the bar started again instead of staying full.
        await(() -> VideoNewsManager.getInstance(app).getRewardProgress() < 10);
    }
}
