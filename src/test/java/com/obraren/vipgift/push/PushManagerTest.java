/*
 * Exercises PushManager with payloads delivered through PushVendorStandIn: stored messages and
 * duplicates, updates and deletes, notification taps, and the upload of the push client id.
 * PushManager reports results as PushEvent posts on the default EventBus. This test subscribes
 * itself, queues every event, and await picks the first event of a given type. setUp creates the
 * singleton with BackendStandIn running; tearDown releases it and nulls its static instance field
 * so the next test gets a fresh one.
 */
package com.obraren.vipgift.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.net.core.PushEvent;
import com.obraren.backend.BackendStandIn;
import com.obraren.pushvendor.PushVendorStandIn;
import com.obraren.vipgift.push.data.MessageInfo;
import com.obraren.vipgift.push.data.MessageStore;
import com.obraren.web.CommonWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    private Application app;
    private PushManager pushManager;
    /**
     * A LinkedBlockingQueue because events may be posted from other threads while the test thread
     * polls with a timeout.
     */
    private final LinkedBlockingQueue<PushEvent> events = new LinkedBlockingQueue<>();

    /**
     * With EventBus's default posting mode this runs on whichever thread posts the event.
     */
    @Subscribe
    public void onPushEvent(PushEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(app);
        pushManager = PushManager.getInstance(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        pushManager.release();
        // The field is private, so it is reached by reflection; without the reset, the released
        // manager would be reused by the next test.
        Field instance = PushManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Events of any other type are polled and dropped, so they cannot be awaited later; the wait
     * gives up after 5 s.
     */
    private PushEvent await(int type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            PushEvent event = events.poll(50, TimeUnit.MILLISECONDS);
            if (event != null && event.getType() == type) {
                return event;
            }
        }
        throw new AssertionError("no PushEvent " + type);
    }

    /**
     * serverId, notifyType and responseParams vary per test; the title, content and clientStat are
     * always the same.
     */
    private static String message(String serverId, int notifyType, JSONObject responseParams) throws Exception {
        return new JSONObject().put("serverId", serverId).put("title", "签到提醒").put("content", "今天还没签到")
                .put("notifyType", notifyType).put("clientStat", 1).put("responseParams", responseParams).toString();
    }

    @SuppressWarnings("unchecked")
    private List<MessageInfo> reload() throws Exception {
        // Cleared first, so a type-6 event left from an earlier load cannot be returned.
        events.clear();
        pushManager.loadMessages(true);
        return (List<MessageInfo>) await(6).getData();
    }

    @Test
    public void aMessageIsStoredAndLoadsBackOnceOnly() throws Exception {
        // The msgCenterUrl carries the query sendingGoldenBeans=true, which the stored copy no
        // longer has, as the last assertion shows.
        String payload = message("s1", 2, new JSONObject().put("msgCenterUrl", "/push/activity/MessageCenterActivity?sendingGoldenBeans=true"));
        PushVendorStandIn.deliver(app, payload);
        // Waiting for event type 4 means the first delivery has been handled before the identical
        // second one arrives.
        await(4);
        PushVendorStandIn.deliver(app, payload);

        List<MessageInfo> stored = reload();
        // Two deliveries with the same serverId leave a single stored message.
        assertEquals(1, stored.size());
        assertEquals("s1", stored.get(0).getServerId());
        assertEquals(MessageInfo.DEFAULT_CHANNEL, stored.get(0).getChannel());
        assertEquals("/push/activity/MessageCenterActivity?",
                new JSONObject(stored.get(0).getResponseParams()).getString("msgCenterUrl"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void updateAndDelete() throws Exception {
        PushVendorStandIn.deliver(app, message("a", 2, new JSONObject()));
        await(4);
        PushVendorStandIn.deliver(app, message("b", 3, new JSONObject()));
        await(4);
        List<MessageInfo> stored = reload();
        assertEquals(2, stored.size());

        MessageInfo read = new MessageInfo();
        // copyFrom fills a separate object, so the entry in stored is not changed in place before
        // the update.
        read.copyFrom(stored.get(0));
        read.setHasHandle(true);
        pushManager.updateMessage(read, true);
        Map<String, Object> updated = (Map<String, Object>) await(12).getData();
        // The list returned after the update shows the first message with hasHandle set.
        assertTrue(((List<MessageInfo>) updated.get("key_all_message_info")).get(0).isHasHandle());

        ArrayList<MessageInfo> deleted = new ArrayList<>();
        deleted.add(stored.get(1));
        pushManager.deleteMessages(deleted, true);
        Map<String, Object> result = (Map<String, Object>) await(9).getData();
        // Two messages minus the one deleted leaves 1.
        assertEquals(1, ((List<MessageInfo>) result.get("key_all_message_info")).size());

        // Loading again clears the messages already read.
        assertTrue(reload().isEmpty());
    }

    @Test
    public void tappingTheNotificationOpensItsPage() throws Exception {
        // The htmlUrl is URL-encoded inside the route; the opened page must receive it decoded.
        String route = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?htmlUrl="
                + URLEncoder.encode("http://127.0.0.1/h5/sign.html", "UTF-8");
        PushVendorStandIn.deliver(app, message("n1", 1, new JSONObject().put("noticeBarUrl", route)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is shown for a notifyType 1 payload.
        assertEquals(1, shown.size());
        assertEquals("签到提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The tap goes to the app's own receiver only.
        assertEquals(PushManager.RouterBroadcastReceiver.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // send only queues the broadcast; idling the main looper delivers it to the receiver,
        // which then starts the page.
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/sign.html", opened.getStringExtra("htmlUrl"));
        // pushArriveId carries the message's serverId.
        assertEquals("n1", opened.getStringExtra("pushArriveId"));
        // Shown only, not kept for the message centre.
        assertTrue(reload().isEmpty());
    }

    @Test
    public void thePushIdIsKeptAndUploaded() throws Exception {
        BackendStandIn.clearRequests();
        // The request log is cleared first, so the uploadGt request found below comes from this
        // registration; it registers with type TYPE_GETUI, expected to upload as gt_type 1.
        PushVendorStandIn.register(app, PushVendorStandIn.TYPE_GETUI, "cid-42");

        JSONObject phead = null;
        // Up to 100 rounds of 50 ms, about 5 s. Each round copies the request list, since the back
        // end may add to it from its own threads meanwhile.
        for (int i = 0; i < 100 && phead == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendStandIn.Request request : new ArrayList<>(BackendStandIn.requests())) {
                if (request.path.endsWith("/callshow-account/api/user/uploadGt")) {
                    phead = new JSONObject(request.body).getJSONObject("phead");
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(phead);
        assertEquals("cid-42", phead.getString("gt_cid"));
        assertEquals(1, phead.getInt("gt_type"));
        // Besides the upload, MessageStore keeps the client id.
        assertEquals("cid-42", MessageStore.getInstance(app).getClientId(app));
    }
}
