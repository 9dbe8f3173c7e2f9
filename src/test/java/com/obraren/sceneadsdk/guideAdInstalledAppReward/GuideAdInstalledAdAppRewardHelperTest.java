package com.obraren.sceneadsdk.guideAdInstalledAppReward;

import static com.obraren.start.Idle.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.net.core.InstalledAppManager;
import com.obraren.backend.BackendStandIn;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.AdInstalledAppRewardDialog;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.floatview.GuideFloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * A new install (as the install receiver hands it on) puts the float icon on the next page; the
 * icon opens the list, whose reward button gets the coins shown in the general winning dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideAdInstalledAdAppRewardHelperTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(app);
        // the helper keeps the Application it was first made with; init makes it anew for this one
        Field instance = GuideAdInstalledAdAppRewardHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // initSdk must come after the singleton reset; otherwise it would reuse a helper tied to
        // an earlier test's Application.
        SdkTestSupport.initSdk(app);
    }

    /**
     * A depth-first walk of the view tree that returns the first GuideFloatView found, or null if
     * the tree has none.
     */
    private static GuideFloatView findFloatView(View view) {
        if (view instanceof GuideFloatView) {
            return (GuideFloatView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GuideFloatView found = findFloatView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void installShowsTheFloatIconWhoseListGrantsTheReward() throws Exception {
        // installs count once the helper's config (asked for at init) has switched it on
        GuideAdInstalledAdAppRewardHelper helper = GuideAdInstalledAdAppRewardHelper.getInstance(app);
        // The install event is sent again on every poll because installs that arrive before the
        // helper's config switches it on are not counted; polling stops once the package is among
        // the first 5 show names.
        await(() -> {
            helper.handleAppInstallEvent("com.example.installed");
            return InstalledAppManager.getInstance().getShowPackageNames(5).contains("com.example.installed");
        });
        // Runs any work posted to the main looper by the helper, so the icon is ready to attach
        // when the next page resumes.
        shadowOf(Looper.getMainLooper()).idle();
        // The icon attaches to a page as it resumes, so a new Activity taken through setup is
        // where it should appear.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        GuideFloatView floatView = findFloatView(page.getWindow().getDecorView());
        assertNotNull("the float icon sits on the resumed page", floatView);
        floatView.performClick();

        // The tap on the float icon starts the list dialog as an explicit activity intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdInstalledAppRewardDialog.class.getName(), intent.getComponent().getClassName());
        AdInstalledAppRewardDialog dialog = Robolectric.buildActivity(AdInstalledAppRewardDialog.class, intent).setup().visible().get();
        RecyclerView list = dialog.findViewById(R.id.app_list_rv);
        // The list is filled asynchronously; the first row only exists once the adapter has its
        // data.
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.reward_btn).performClick();

        await(() -> {
            // peekNextStartedActivity leaves the intent queued, so repeated polls do not drop the
            // winning dialog's intent.
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && GeneralWinningDialog2.class.getName().equals(started.getComponent().getClassName());
        });
        // After granting the reward, the dialog finishes itself; this is also polled because it
        // happens asynchronously.
        await(dialog::isFinishing);
    }
}
