/*
 * Starts the SDK test application and KeepLiveManager, waits until the resident notification is
 * posted, then checks its text and that its content intent opens the launcher activity.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obraren.sceneadsdk.core.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepLiveManagerTest {

    @Test
    public void residentNotificationShowsAndItsClickOpensTheApp() throws Exception {
        Application app = SdkTestSupport.start();
        KeepLiveManager.startKeepLive(app);

        // the notification config is asked for 8 s later; the back end switches the server bar off
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each round sleeps 20 ms so network replies can arrive, then advances the main looper by
        // 500 ms so the delayed config request can fire, for at most ten seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification means that only the resident notification was posted.
        assertEquals(1, notifications.size());
        String appName = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        assertEquals(appName + "守护中，持续帮您赚钱", shadowOf(notifications.get(0)).getContentText().toString());

        // Sending the PendingIntent and idling the main looper makes the started activity visible
        // to the shadow.
        notifications.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started != null && started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
