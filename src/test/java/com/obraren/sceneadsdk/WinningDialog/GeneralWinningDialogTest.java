/*
 * Checks that the SDK's two winning-dialog entry points start their dialog activities with the
 * data they were given. Each test calls a static SceneAdSdk method and reads the intent it started
 * from the application's shadow. It then builds that activity and reads the rendered views through
 * the text helper. SdkTestSupport.start initialises the SDK before each test.
 */
package com.obraren.sceneadsdk.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.core.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralWinningDialogTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    /**
     * The view under the id must be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConfigStringFromOutside() {
        // A config JSON with reward 5 and isShowMoreBtn 0. The reward must render as +5金币, and the
        // more button must be gone.
        SceneAdSdk.showGeneralWinningDialog("{\"config\":{\"reward\":5,\"fromTitle\":\"签到\",\"isShowMoreBtn\":0}}");

        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        assertEquals("+5金币", text(dialog, R.id.tv_reward));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_more).getVisibility());
    }

    @Test
    public void secondVersionShowsTheBeanAndHidesTheHeadImageWhenAsked() {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(30);
        bean.setFromTitle("幸运翻牌");
        bean.setCoinFrom("金卡展示成功");
        bean.setIsShowMoreBtn(1);
        bean.setMoreBtnText("继续抽奖");
        bean.setMoreBtnJumpType(-1);
        bean.setHasHideHeadImage(true);
        SceneAdSdk.showGeneralWinningDialog2(bean);

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The second entry point must start GeneralWinningDialog2, not the first dialog class.
        assertEquals(GeneralWinningDialog2.class.getName(), intent.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(GeneralWinningDialog2.class, intent).setup().get();
        assertEquals("幸运翻牌", text(dialog, R.id.tv_from_title));
        assertEquals("+30金币", text(dialog, R.id.tv_reward));
        assertEquals("金卡展示成功", text(dialog, R.id.tv_coin_from));
        assertEquals("继续抽奖", text(dialog, R.id.btn_more));
        // Because the bean asked for it with setHasHideHeadImage(true), the head image must be
        // gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_head).getVisibility());

        // With the more button shown and the jump type set on the bean, a click must end the
        // dialog page.
        dialog.findViewById(R.id.btn_more).performClick();
        assertTrue(dialog.isFinishing());
    }
}
