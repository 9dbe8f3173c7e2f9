/*
 * Opens the wheel through SceneAdSdk.openWheel with a start-from tag, builds WheelActivity1 from
 * the started intent and spins once. It checks that the winning dialog receives a bean with a
 * positive reward and that the remaining spin count drops by one. The waits use Idle.until, which
 * moves the looper clock ahead, so the spin animation can finish; Idle.await would not advance the
 * clock.
 */
package com.obraren.sceneadsdk.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.start.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    /**
     * Runs the main looper (advancing its clock, so animations move on) until the back-end answers
     * have been delivered and the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails the test with no message if the condition does not hold within 10 s of real time.
        assertTrue(Idle.until(condition, 10000));
    }

    @Test
    public void openTheWheelAndSpin() throws Exception {
        SceneAdSdk.openWheel("test");
        assertEquals("test", SceneAdSdk.getStartFrom());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WheelActivity1.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WheelActivity1.class, intent).setup().visible().get();

        TextView spinCount = activity.findViewById(R.id.tv_spin_count);
        waitFor(() -> spinCount.getText().length() > 0);
        // The count text is captured before the spin so the drop can be computed afterwards.
        String before = spinCount.getText().toString();
        assertTrue(activity.findViewById(R.id.btn_start).isEnabled());

        activity.findViewById(R.id.btn_start).performClick();
        // The button is disabled at once on click, so a second spin cannot start while the draw is
        // pending.
        assertTrue(!activity.findViewById(R.id.btn_start).isEnabled());
        // the draw answers, the wheel spins, then the reward is claimed and shown
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), dialog.getComponent().getClassName());
        // The bean travels as a Serializable under "configJsonObject"; the cast fails if another
        // type is sent.
        GeneralWinningDialogBean bean = (GeneralWinningDialogBean) dialog.getSerializableExtra("configJsonObject");
        assertTrue(bean.getReward() > 0);
        // Removes every non-digit: if the text before the spin held 5, the label must now read
        // with 4.
        int left = Integer.parseInt(before.replaceAll("\\D", ""));
        assertEquals("今日剩余" + (left - 1) + "次", spinCount.getText().toString());
    }
}
