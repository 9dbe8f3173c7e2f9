/*
 * Exercises the debug panel end to end with Robolectric. openPanel builds MainActivity, clicks its
 * debug entry and builds DebugToolsActivity from the intent that click started. Rows are found by
 * their visible text through depth-first view searches, and edit rows are driven through the
 * latest AlertDialog by typeIntoDialog. Every activity is built through open, which records its
 * controller so tearDown can destroy it. setUp marks the application debuggable, and tearDown
 * restarts BackendStandIn because a test may change the stored host. Each test then checks where a
 * change lands: NetHelper's host or phone id, the share screen, or the ad page and its request.
 */
package com.obraren.main.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obraren.backend.BackendStandIn;
import com.obraren.backend.StandInRequests;
import com.obraren.business.net.NetHelper;
import com.obraren.business.share.ShareActivity;
import com.obraren.debugtools.DebugToolsActivity;
import com.obraren.main.MainActivity;
import com.obraren.main.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.start.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The debug panel of a debug build: opened from the main screen's entry; server switch, phone id
 * edit and the rewarded-video test page.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    private Application app;
    /**
     * Controllers of every activity built through open, in build order. tearDown destroys them
     * all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets the debuggable flag on the application's shared ApplicationInfo. openPanel asserts
        // that the main screen's debug entry is visible with the flag set.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        BackendStandIn.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Each controller goes through pause, stop and destroy in lifecycle order, so no
            // activity from this test stays alive into the next one.
            controller.pause().stop().destroy();
        }
        // Points the host setting back at the stand-in.
        BackendStandIn.start(app);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through to resume before it is returned, and the controller is
        // kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the panel the way a tester does: the entry on the main screen. */
    private DebugToolsActivity openPanel() {
        MainActivity main = open(MainActivity.class, null);
        View entry = main.findViewById(R.id.debug_item);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // Runs any work the click queued on the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugToolsActivity.class.getName(), panel.getComponent().getClassName());
        // The panel is built from the intent the entry actually started, so its extras are those
        // of a real launch.
        DebugToolsActivity tools = open(DebugToolsActivity.class, panel);
        // All four page titles must appear in the panel's view tree. When one is missing, the
        // title itself is the assertion message.
        for (String page : new String[]{"信息展示", "信息修改", "路由跳转", "跳转测试"}) {
            assertNotNull(page, findText(tools.getWindow().getDecorView(), page));
        }
        return tools;
    }

    /**
     * Pre-order depth-first search: a view is tested before its children, and children are visited
     * in index order. The first match wins, and null means nothing in the subtree matched.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Exact match on the shown text. String.valueOf turns the CharSequence into a String, so a
        // label that merely contains the text does not match.
        return find(view, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())));
    }

    /** The row (the item's own view, a child of the panel's list) holding a text. */
    private static View row(Activity panel, String text) {
        View view = findText(panel.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs parent by parent and stops at the view whose parent sits directly inside a
        // ScrollView. The text must lie under such a ScrollView for the climb to end.
        while (!(((View) view.getParent()).getParent() instanceof ScrollView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Types a value into the edit dialog that an edit row's button opened and confirms it. */
    private static void typeIntoDialog(String value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Takes the first EditText found in the dialog's window. The edit dialog is expected to
        // hold exactly one.
        EditText editText = (EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
        editText.setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so work posted by the positive button's handler has run before the caller checks
        // the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverSwitchStoresTheHostThatNetHelperUses() {
        DebugToolsActivity panel = openPanel();

        // The server row opens a list dialog, and item index 1 is picked. Three seconds of looper
        // time let the delayed work after the choice run, the restart included.
        row(panel, "当前服务器").performClick();
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(options).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // NetHelper must hand out the chosen host, and the menu must report the matching
        // environment name.
        assertEquals("https://qa.backend.example/", NetHelper.getHost(true));
        assertEquals("测试", ServerSwitchMenu.getEnvName());
        // The app restarts on the new host.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void phoneIdEditChangesTheRowAndTheDeviceId() {
        // Sets a known ANDROID_ID before the panel opens, so the row's starting value is
        // predictable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        DebugToolsActivity panel = openPanel();
        View phoneRow = row(panel, "当前phoneId\n改为0恢复原始设备id");
        // Before any change the row shows the device's own id, the one the requests carry.
        assertNotNull(findText(phoneRow, "device-7"));

        findText(phoneRow, "修改设备id").performClick();
        typeIntoDialog("debug-phone-42");

        // The typed id must appear both in the row and in what NetHelper returns for the phone id.
        assertNotNull(findText(phoneRow, "debug-phone-42"));
        assertEquals("debug-phone-42", NetHelper.getPhoneId(app));
    }

    @Test
    public void jumpTestShareOpensTheShareScreenWithTheSampleTitle() {
        DebugToolsActivity panel = openPanel();
        // The share entry's start is read from the application's shadow and must target
        // ShareActivity.
        findText(panel.getWindow().getDecorView(), "分享").performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        // The share screen is built from that intent, and its title must show the sample text the
        // panel passed along.
        TextView title = open(ShareActivity.class, share).findViewById(com.obraren.business.R.id.share_title);
        assertEquals("标题", title.getText().toString());
    }

    @Test
    public void adTestPageShowsTheAdOfTheTypedPosition() {
        DebugToolsActivity panel = openPanel();
        // A running app: the main screen's start has brought the ad SDK up.
        Idle.until(SceneAdSdk::hasSdkInit);
        // Cleared only after the SDK is up, so the final request check sees only the ad requests
        // made from here on.
        BackendStandIn.clearRequests();

        // A value that is no number is refused and keeps the position.
        findText(row(panel, "当前激励视频广告位id"), "修改广告位id").performClick();
        typeIntoDialog("3x4");
        // The row is looked up again for the second round, so the typed 34 replaces the position
        // kept after the refusal.
        findText(row(panel, "当前激励视频广告位id"), "修改广告位id").performClick();
        typeIntoDialog("34");
        findText(panel.getWindow().getDecorView(), "测试激励视频").performClick();
        Intent adPage = shadowOf(panel).getNextStartedActivity();
        assertEquals(DebugAdShowActivity.class.getName(), adPage.getComponent().getClassName());
        // The position extra reads as 0 when absent, so a value of 34 shows the typed position
        // travelled with the intent.
        assertEquals(34, adPage.getIntExtra(DebugAdShowActivity.INTENT_ADPOSITION, 0));
        DebugAdShowActivity adShow = open(DebugAdShowActivity.class, adPage);

        // A one-element array lets the lambda store the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] video = new Intent[1];
        // Waits until the ad page starts its next activity. That activity must be the reward-video
        // activity, and position 34 must have been requested from the back end.
        Idle.until(() -> (video[0] = shadowOf(adShow).getNextStartedActivity()) != null);
        assertEquals("com.obraren.sceneadsdk.zhike_ad.view.reward_video.RewardVideoAdActivity",
                video[0].getComponent().getClassName());
        assertTrue(StandInRequests.requestedEnding("/api/ad/position/34"));
    }
}
