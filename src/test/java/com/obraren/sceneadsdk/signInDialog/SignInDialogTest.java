/*
 * Checks that SceneAdSdk's two sign-in entry points start the right dialog activity and that it
 * shows the values it was given. One entry takes a JSON config whose "type" 1 selects
 * ZjtxSignInDialog; the other takes a QzxSignInDialogBean directly. Each test reads the started
 * intent through open, builds the activity from it and compares TextView texts.
 */
package com.obraren.sceneadsdk.signInDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.qzxSignInDialog.QzxSignInDialog;
import com.obraren.sceneadsdk.qzxSignInDialog.data.QzxSignInDialogBean;
import com.obraren.sceneadsdk.zjtxSignInDialog.ZjtxSignInDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInDialogTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    /**
     * Consumes the next started intent and fails if another activity class was started.
     */
    private Activity open(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Not made visible: the checks only read view texts.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The cast fails if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void configStringOfTypeOneOpensTheZjtxDialog() {
        // The reward 12 and streak 7 from the config must appear in the reward and streak texts
        // below.
        SceneAdSdk.showSignInDialog("{\"type\":1,\"config\":{\"reward\":12,\"signDay\":7}}");

        Activity dialog = open(ZjtxSignInDialog.class);
        assertEquals("签到提现", text(dialog, R.id.tv_title));
        assertEquals("+12金币", text(dialog, R.id.tv_reward));
        assertEquals("已连续签到7天", text(dialog, R.id.tv_sign_day));
    }

    @Test
    public void qzxDialogShowsTomorrowsReward() {
        QzxSignInDialogBean bean = new QzxSignInDialogBean();
        bean.setReward(20);
        bean.setSignDay(1);
        // The tomorrow reward of 40 shows only in the Qzx dialog's tv_tomorrow text.
        bean.setTomorrowReward(40);
        SceneAdSdk.showQzxSignInDialog(bean);

        Activity dialog = open(QzxSignInDialog.class);
        assertEquals("签到成功", text(dialog, R.id.tv_title));
        assertEquals("+20金币", text(dialog, R.id.tv_reward));
        assertEquals("已连续签到1天", text(dialog, R.id.tv_sign_day));
        assertEquals("明日签到可领40金币", text(dialog, R.id.tv_tomorrow));
    }
}
