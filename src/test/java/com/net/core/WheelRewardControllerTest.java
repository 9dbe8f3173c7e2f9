/*
 * Starts the SDK test application, asks WheelRewardController for the click-ad reward and expects
 * the result in a toast. The loop sleeps 20 ms for the network reply, then advances the main
 * looper by 100 ms, until a toast appears or ten seconds pass.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.core.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelRewardControllerTest {

    @Test
    public void clickAdRewardIsToldInAToast() throws Exception {
        Application app = SdkTestSupport.start();

        WheelRewardController.getInstance(app).requestClickAdReward();

        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // the stand-in pays 10 coins for an ad click
        assertEquals("恭喜点击广告获得10金币奖励!", ShadowToast.getTextOfLatestToast());
    }
}
