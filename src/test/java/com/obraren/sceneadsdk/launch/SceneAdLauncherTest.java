/*
 * Robolectric tests of SceneAdLauncher.launch, which reads a JSON string with a type and a param
 * object and starts the matching screen. A webview type opens SceneWebActivity at htmlUrl; with
 * withHead set, the load carries the common phead header. A generalDialog of version 2 opens
 * GeneralWinningDialog2 with the config passed as a serializable bean under configJsonObject.
 */
package com.obraren.sceneadsdk.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.core.SdkTestSupport;
import com.obraren.sceneadsdk.web.SceneWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneAdLauncherTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = SdkTestSupport.start();
    }

    @Test
    public void webviewJsonOpensThePage() {
        SceneAdLauncher.launch(app, "{\"type\":\"webview\",\"param\":{\"htmlUrl\":\"http://127.0.0.1/page\",\"withHead\":true}}");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SceneWebActivity.class.getName(), intent.getComponent().getClassName());
        SceneWebActivity activity = Robolectric.buildActivity(SceneWebActivity.class, intent).setup().get();
        // The page load is posted to the main looper, so it is idled before the loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView sits somewhere inside web_container, so SdkTestSupport searches that subtree
        // for it.
        WebView webView = SdkTestSupport.findWebView(activity.findViewById(R.id.web_container));
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
        // withHead: the request carries the common header
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().containsKey("phead"));
    }

    @Test
    public void generalDialogJsonOfVersionTwoOpensTheSecondDialog() {
        SceneAdLauncher.launch(app, "{\"type\":\"generalDialog\",\"param\":{\"version\":2,"
                + "\"config\":{\"reward\":15,\"isShowMoreBtn\":1,\"moreBtnText\":\"知道了\",\"moreBtnJumpType\":-1}}}");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog2.class.getName(), intent.getComponent().getClassName());
        // The config object is carried as a GeneralWinningDialogBean, so reward 15 and the button
        // text come back through its getters.
        GeneralWinningDialogBean bean = (GeneralWinningDialogBean) intent.getSerializableExtra("configJsonObject");
        assertEquals(15, bean.getReward());
        assertEquals("知道了", bean.getMoreBtnText());
    }
}
