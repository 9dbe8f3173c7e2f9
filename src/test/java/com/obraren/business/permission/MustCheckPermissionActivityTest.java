/*
 * Drives the must-have permission page under Robolectric. The page asks for phone state first and
 * storage second, and when it is done it posts a PermissionEvent that the test collects from the
 * default bus. Permission answers are fed by calling onRequestPermissionsResult directly, using
 * the request code that the shadow recorded. Every page a test starts is kept, so tearDown can
 * destroy it. A denial time stored in SpUtils decides whether a step is asked at all.
 */
package com.obraren.business.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.net.core.PermissionEvent;
import com.obraren.business.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission page: asks for phone state, then storage, and tells the main screen when done.
 */
@RunWith(RobolectricTestRunner.class)
public class MustCheckPermissionActivityTest {

    /**
     * The storage step asks for both permissions in one request and in this order;
     * assertArrayEquals is order-sensitive.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final List<PermissionEvent> events = new ArrayList<>();
    /**
     * Kept so tearDown can pause, stop and destroy every page a test opened.
     */
    private final List<ActivityController<MustCheckPermissionActivity>> controllers = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onPermissionEvent(PermissionEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<MustCheckPermissionActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** The page as MustCheckPermissionActivity.checkPermission(true) opens it. */
    private MustCheckPermissionActivity start() {
        // The extra matches what checkPermission(true) sends, and each test expects the page to
        // post a PermissionEvent when it finishes.
        Intent intent = new Intent(app, MustCheckPermissionActivity.class).putExtra("needCallBack", true);
        ActivityController<MustCheckPermissionActivity> controller =
                Robolectric.buildActivity(MustCheckPermissionActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    @Test
    public void grantedPermissionsCloseThePageAndTellTheMainScreen() {
        // Phone state is granted before the page opens, so its first and only request is the
        // storage step.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MustCheckPermissionActivity activity = start();
        ShadowActivity.PermissionsRequest storageRequest = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, storageRequest.requestedPermissions);
        // Nothing is posted while a request is still open.
        assertTrue(events.isEmpty());

        activity.onRequestPermissionsResult(storageRequest.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(activity.isFinishing());
        assertEquals(1, events.size());
    }

    @Test
    public void permissionsRefusedForGoodEndInTheSettingsHint() {
        MustCheckPermissionActivity activity = start();
        ShadowActivity.PermissionsRequest phoneRequest = shadowOf(activity).getLastRequestedPermission();
        // With nothing granted, the first request holds phone state alone.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, phoneRequest.requestedPermissions);

        // Denying phone state moves the page on to the storage request rather than ending it.
        activity.onRequestPermissionsResult(phoneRequest.requestCode, phoneRequest.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest storageRequest = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(storageRequest.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // With both steps denied, the hint dialog names both permissions, and no event is posted
        // until it is dismissed.
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(hint);
        assertTrue(shadowOf(hint).getMessage().toString().contains("存储空间权限/手机信息权限"));
        assertTrue(events.isEmpty());
        hint.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal's follow-up work is posted to the main looper, so the looper is idled
        // before finishing and the event are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, events.size());
        // The phone-state answer was reported once.
        assertTrue(SpUtils.getInstance(app).getBoolean("HAS_UPLOAD_PERMISSION_RESULT", false));
    }

    @Test
    public void aStepDeniedToday_isSkipped() {
        SpUtils sp = SpUtils.getInstance(app);
        // A denial time of now under the phone-state key makes the page skip that step and go
        // straight to storage.
        sp.putLong("PERMISSION_DENIED_TIME_手机信息权限", System.currentTimeMillis());
        sp.commit();

        MustCheckPermissionActivity activity = start();

        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
