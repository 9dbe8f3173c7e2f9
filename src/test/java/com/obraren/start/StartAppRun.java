/*
 * Starts BackendStandIn, optionally marks the app debuggable, builds MainActivity, then steps
 * through each first-launch screen. For each screen it waits with Idle.until and acts only if the
 * screen appeared: it accepts the privacy dialog, grants permissions and builds the permission
 * page, then waits for the splash to go. The waits' results are ignored, so a screen that never
 * shows is skipped instead of failing, and the printed report records what was reached. Finally it
 * collects visible texts from the view tree and draws the decor view into a PNG; NATIVE graphics
 * mode is what lets draw produce real pixels.
 */
package com.obraren.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obraren.backend.BackendStandIn;
import com.obraren.business.permission.MustCheckPermissionActivity;
import com.obraren.main.MainActivity;
import com.obraren.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would on first launch: the manifest's Application, the LAUNCHER
 * activity, the privacy agreement (agreed), the permission page (granted), the splash, the game
 * page; with "start.debug" set, as a debug build. Prints what the screen shows and writes target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppRun {

    /**
     * Depth-first from the given view: a view that is not VISIBLE stops the walk for its whole
     * subtree, and empty texts are left out.
     */
    private static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String backend = BackendStandIn.start(app);
        System.out.println("back-end stand-in: " + backend);
        // Reads the "start.debug" system property set by StartApp; if it is absent, the value is
        // false.
        boolean debug = Boolean.getBoolean("start.debug");
        if (debug) {
            // As a debug build's manifest (android:debuggable) marks it.
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (debug && activity.findViewById(R.id.debug_item).getVisibility() == View.VISIBLE) {
            System.out.println("debug build: the debug entry shows on the main screen");
        }

        // After 10 s with no dialog, getLatestAlertDialog stays null and the agreement step is
        // skipped.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        if (privacy != null) {
            System.out.println("privacy agreement shown: " + shadowOf(privacy).getTitle() + " -> 同意");
            // The positive button agrees to the terms.
            privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null, 15000);

        // Only the next started activity is examined; if it is not the permission page, it is
        // consumed and ignored.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && MustCheckPermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
            System.out.println("permission page opened -> permissions granted");
            // Granted before the page is built, so its permission check finds them granted.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Robolectric.buildActivity(MustCheckPermissionActivity.class, next).setup();
        }
        View adContainer = activity.findViewById(R.id.sdk_container);
        View splash = activity.findViewById(R.id.layout_startup);
        // Stops as soon as either the splash ad container shows or the splash itself goes.
        Idle.until(() -> adContainer.getVisibility() == View.VISIBLE || splash.getVisibility() != View.VISIBLE, 15000);
        if (adContainer.getVisibility() == View.VISIBLE) {
            System.out.println("splash ad shown -> waiting for its countdown");
        }
        Idle.until(() -> splash.getVisibility() != View.VISIBLE, 15000);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        StringBuilder screen = new StringBuilder("screen of ").append(activity.getClass().getName()).append('\n');
        screen.append("  game page URL: ")
                .append(fragment == null ? "(none)" : fragment.getArguments().getString("htmlUrl")).append('\n');
        screen.append("  splash: ").append(splash.getVisibility() == View.VISIBLE
                ? (adContainer.getVisibility() == View.VISIBLE ? "showing the splash ad" : "showing") : "gone").append('\n');
        printTexts(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);

        View root = activity.getWindow().getDecorView();
        // Math.max(..., 1) keeps the size at least 1 because createBitmap throws for a zero width
        // or height, which a decor view that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screenshot.png");
        // The path is relative to the working directory; mkdirs creates target if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value does not change a PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
