package com.obraren.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.net.core.AuthManager;
import com.net.core.PullRefreshLayout;
import com.obraren.backend.BackendStandIn;
import com.obraren.backend.StartRoutes;
import com.obraren.business.R;
import com.obraren.business.share.ShareActivity;
import com.obraren.business.utils.SpUtils;
import com.obraren.business.utils.contacts.SelectContactsActivity;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.vipgift.push.activity.MessageCenterActivity;
import com.obraren.question.population.wxapi.WXEntryActivity;
import com.obraren.start.Idle;
import com.obraren.start.WeChatSide;
import com.obraren.web.WebTestHost;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

/** Calls from the game page, through the bridge's own dispatch, on the app's web page host. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {

    /**
     * A fresh host per test, so loaded URLs and replies never carry over between tests.
     */
    private WebTestHost host;

    @Before
    public void setUp() {
        host = new WebTestHost("h5/game.html");
        // The app starts the ad SDK once its config and device id are ready.
        AuthManager.getInstance().getSdkInitializer().initSdk();
    }

    /**
     * Arguments alternate key and value, so the count must be even; json("enable", true) gives
     * {"enable":true}, and json() gives an empty object.
     */
    private static JSONObject json(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    /**
     * Each call consumes one started intent, so the order of calls must follow the order the
     * activities were started.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for work the bridge hands to a background thread. */
    private String awaitReply() throws Exception {
        // Up to 60 rounds 50 ms apart, about 3 s, idling the main looper each round until the web
        // view has loaded a "javascript:cb(" URL; otherwise the test fails.
        for (int i = 0; i < 60; i++) {
            WebTestHost.idle();
            String last = host.shadow().getLastLoadedUrl();
            if (last != null && last.startsWith("javascript:cb(")) {
                return last;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no reply");
    }

    @Test
    public void pageControl() throws Exception {
        host.call("updateCoveredTitleBar", json());
        // The covered title bar answers a height of 48, along with the status bar height.
        assertEquals(48, host.reply().getInt("titleBarHeight"));
        assertTrue(host.reply().has("statusBarHeight"));

        View loading = host.activity.findViewById(R.id.page_loading);
        host.call("hideLoadingPage", json());
        assertEquals(View.GONE, loading.getVisibility());
        host.call("showLoadingPage", json());
        assertEquals(View.VISIBLE, loading.getVisibility());

        PullRefreshLayout refresh = host.activity.findViewById(R.id.share_order_webView);
        // Pull-to-refresh does nothing until the page enables it, so refreshing stays false here.
        host.call("pullToRefresh", json());
        assertFalse(refresh.isRefreshing());
        host.call("enablePullToRefresh", json("enable", true));
        host.call("pullToRefresh", json());
        assertTrue(refresh.isRefreshing());
        host.call("onRefreshComplete", json());
        assertFalse(refresh.isRefreshing());

        // close finishes the activity that hosts the page.
        host.call("close", json());
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void ads() throws Exception {
        // The answer comes back as the string "false", not a JSON boolean.
        assertEquals("false", host.call("isHideAllAd", json()));
        host.call("loadAdSdk", json("position", "1"));
        String listener = null;
        // The ad status is pushed as "javascript:sdkAdListener(<json>)", so it is polled the same
        // way as awaitReply, with the same 60 rounds of 50 ms.
        for (int i = 0; i < 60 && listener == null; i++) {
            WebTestHost.idle();
            String last = host.shadow().getLastLoadedUrl();
            if (last != null && last.startsWith("javascript:sdkAdListener(")) {
                listener = last;
            }
            Thread.sleep(50);
        }
        assertNotNull(listener);
        // Drops the prefix and the trailing ")", leaving only the JSON argument.
        JSONObject status = new JSONObject(listener.substring("javascript:sdkAdListener(".length(), listener.length() - 1));
        assertEquals("1", status.getString("position"));
        assertTrue(status.getInt("status") > 0);

        // A second load of a position answers its own call. The bridge is built as the app's ad
        // test page builds it, so each call's handler can be told apart.
        BaseWebInterface bridge = new BaseWebInterface(host.activity, (DWebView) host.webView(), (WebContainer) host.fragment());
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        bridge.loadAdSdk(json("position", "1"), answers(first));
        Idle.until(() -> !first.isEmpty());
        // The second load starts only after the first has answered, and it must report status 1
        // for the same position.
        bridge.loadAdSdk(json("position", "1"), answers(second));
        Idle.until(() -> !second.isEmpty());
        assertEquals(1, new JSONObject(second.get(0)).getInt("status"));
    }

    /**
     * Every answer form adds one entry, and a valueless complete() adds "", so waiting for a
     * non-empty list covers all of them.
     */
    private static CompletionHandler<String> answers(List<String> into) {
        return new CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                into.add(value);
            }

            @Override
            public void complete() {
                into.add("");
            }

            @Override
            public void setProgressData(String value) {
                into.add(value);
            }
        };
    }

    @Test
    public void share() throws Exception {
        // A share of type 1 answers status 1 and shows the success toast.
        host.call("share", json("type", 1, "content", json("title", "成语", "url", "http://h5.example/share")));
        assertEquals(1, host.reply().getInt("status"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // A URL with a query and a fragment must reach the share page's "sharecontent" JSON
        // unchanged.
        host.call("showSharePage", json("title", "成语", "url", "http://h5.example/s?a=1&b=2#top"));
        Intent page = nextStarted();
        assertEquals(ShareActivity.class.getName(), page.getComponent().getClassName());
        JSONObject shared = new JSONObject(page.getStringExtra("sharecontent"));
        assertEquals("成语", shared.getString("title"));
        assertEquals("http://h5.example/s?a=1&b=2#top", shared.getString("url"));
    }

    @Test
    public void save() throws Exception {
        // The return value is Base64 without line wraps of deflated UTF-8 JSON; it is inflated
        // into a 1024-byte buffer, so the saved data must fit in it. The saved data gains a
        // timestamp.
        String packed = host.call("saveDateForCompress", json("score", 7));
        Inflater inflater = new Inflater();
        inflater.setInput(Base64.decode(packed, Base64.NO_WRAP));
        byte[] out = new byte[1024];
        JSONObject data = new JSONObject(new String(out, 0, inflater.inflate(out), "UTF-8"));
        assertEquals(7, data.getInt("score"));
        assertTrue(data.has("timestamp"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 PNG is sent as Base64; the save answers later, so awaitReply waits for its
        // callback before status is read.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        host.call("saveBase64Picture", json("picData", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        awaitReply();
        assertEquals(1, host.reply().getInt("status"));
    }

    @Test
    public void device() throws Exception {
        host.call("getNetworkState", json());
        assertTrue(host.reply().has("state"));
        // Copying then reading back the same text shows the clipboard round trip.
        host.call("copyToClipboard", json("content", "一石二鸟"));
        host.call("getClipboardText", json());
        assertEquals("一石二鸟", host.reply().getString("clipboardText"));
        host.call("toast", json("text", "答对了"));
        assertEquals("答对了", ShadowToast.getTextOfLatestToast());
        host.call("isNotificationEnabled", json());
        assertTrue(host.reply().has("status"));
    }

    @Test
    public void launch() throws Exception {
        // The app's own package counts as installed, giving status 1, while an absent package
        // answers 0.
        host.call("isAppInstall", json("pkgname", host.activity.getPackageName()));
        assertEquals(1, host.reply().getInt("status"));
        host.call("launchApp", json("pkgname", "com.example.absent"));
        assertEquals(0, host.reply().getInt("status"));

        // The launch parameter is routed to MessageCenterActivity, checked through the next
        // started intent.
        host.call("launch", json("param", "vipgift://com.obraren.vipgift/push/activity/MessageCenterActivity"));
        assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The page's download link goes through the web view's download listener to the bridge.
        host.shadow().getDownloadListener().onDownloadStart("http://127.0.0.1/game.apk", "ua",
                "attachment; filename=game.apk", "application/vnd.android.package-archive", 10);
        // Idling lets the bridge's download handling run, so the DownloadManager shadow records
        // exactly one request.
        WebTestHost.idle();
        ShadowDownloadManager downloads = shadowOf((android.app.DownloadManager)
                host.activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void contacts() throws Exception {
        host.call("canReadConstants", json());
        // Reports false in this environment.
        assertFalse(host.reply().getBoolean("canReadConstants"));

        host.call("pullUpSystemContactsSelectPhone", json());
        Intent picker = nextStarted();
        assertEquals(SelectContactsActivity.class.getName(), picker.getComponent().getClassName());
        Activity select = Robolectric.buildActivity(SelectContactsActivity.class, picker).setup().get();
        ShadowActivity shadowSelect = shadowOf(select);
        // The picker's own sub-activity is answered as cancelled, so the page is told status 0.
        shadowSelect.receiveResult(shadowSelect.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        WebTestHost.idle();
        assertEquals(0, host.reply().getInt("status"));
    }

    @Test
    public void keyValueStore() throws Exception {
        // setItem returns "true"; once the key is removed, getItem falls back to the "value"
        // passed in the call.
        assertEquals("true", host.call("setItem", json("key", "level", "value", "12")));
        assertEquals("12", host.call("getItem", json("key", "level")));
        host.call("removeItem", json("key", "level"));
        assertEquals("none", host.call("getItem", json("key", "level", "value", "none")));

        // The answer reads IS_WHETHER_TO_PROMOTE_USERS from SpUtils, "0" while it is unset and "1"
        // after true is committed.
        assertEquals("0", host.call("whetherToPromoteUsers", json()));
        SpUtils store = SpUtils.getInstance(host.activity);
        store.putBoolean("IS_WHETHER_TO_PROMOTE_USERS", true);
        store.commit();
        assertEquals("1", host.call("whetherToPromoteUsers", json()));
    }

    @Test
    public void sceneSdk() throws Exception {
        // Both setSceneSdkStartFrom and openWheelPage overwrite the SDK's start-from value.
        host.call("setSceneSdkStartFrom", json("startFrom", "idiom_home"));
        assertEquals("idiom_home", SceneAdSdk.getStartFrom());
        host.call("openWheelPage", json("startFrom", "idiom_wheel"));
        assertEquals("idiom_wheel", SceneAdSdk.getStartFrom());
        // The public header comes back as a non-empty JSON object.
        assertTrue(new JSONObject(host.call("getPheadString", json())).length() > 0);
    }

    @Test
    public void account() throws Exception {
        // Login answers from a background thread, so awaitReply waits for the callback.
        host.call("login", json());
        String reply = awaitReply();
        assertEquals(1, host.reply().getInt("status"));
        assertFalse(host.reply().getString("access_token").isEmpty());

        // Without WeChat installed, the bind fails at once with status 0 and its message.
        host.call("bind", json("type", "wechat"));
        assertEquals(0, host.reply().getInt("status"));
        assertEquals("授权失败，没有安装微信", host.reply().getString("msg"));
        assertNotNull(reply);

        // WeChat answers a code and the back end refuses the bind: the page hears the refusal.
        WeChatSide.install(RuntimeEnvironment.getApplication());
        // The bindWx route is replaced to refuse. WeChat's code is then delivered by starting
        // WXEntryActivity with a fake SendAuth answer, and the test waits until the refusal
        // message shows up in a loaded URL.
        BackendStandIn.route("/quAccount/api/account/bindWx", request -> BackendStandIn.result(-1, "已绑定其他账号", null));
        host.call("bind", json("type", "wechat"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "081aBc";
        Robolectric.buildActivity(WXEntryActivity.class,
                WeChatSide.answer(RuntimeEnvironment.getApplication(), WXEntryActivity.class, resp)).setup();
        Idle.until(() -> host.shadow().getLastLoadedUrl().contains("已绑定其他账号"));
        assertEquals(0, host.reply().getInt("status"));
        // Registers the start routes again after the bindWx refusal.
        StartRoutes.register();
    }
}
