/*
 * Checks the WeChat sign-in round trip under Robolectric. A plain Activity asks AuthManager to
 * authorise, and WeChatSide, installed in setUp, turns a SendAuth.Resp into the intent that
 * launches WXEntryActivity. The shared listener appends one entry per callback to heard, so each
 * test compares the exact sequence of outcomes. The first test also checks the outgoing request
 * and that a repeated answer is ignored. The second goes through getWechatAuth and checks a
 * cancel.
 */
package com.obraren.question.population.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.net.core.AuthCallback;
import com.net.core.AuthManager;
import com.net.core.AuthResult;
import com.obraren.start.WeChatSide;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat sign-in: the auth request goes to WeChat; its answer to WXEntryActivity reaches the waiting listener. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Callback outcomes in arrival order, recorded as code: plus the code, or as cancel.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;
    private Activity activity;

    private final AuthCallback listener = new AuthCallback() {
        @Override
        public void onSuccess(AuthResult authResult) {
            heard.add("code:" + authResult.code);
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WeChatSide.install(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the response WeChat would return and sets up WXEntryActivity with the intent
     * WeChatSide.answer makes from it. The activity is returned so a test can check that it
     * finished.
     */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return Robolectric.buildActivity(WXEntryActivity.class,
                WeChatSide.answer(app, WXEntryActivity.class, resp)).setup().get();
    }

    @Test
    public void authCodeFromWeChatReachesTheWaitingListener() {
        AuthManager.getInstance().getLoginService().weChatAuth(activity, listener);
        // The request must go to WeChat's package and ask for the snsapi_userinfo scope.
        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "081aBc");

        assertEquals(List.of("code:081aBc"), heard);
        assertTrue(entry.isFinishing());
        // The answer was taken: a late second answer reaches no one.
        answer(BaseResp.ErrCode.ERR_OK, "081aBc");
        // Still one entry: the second answer, carrying the same code, produced no further
        // callback.
        assertEquals(1, heard.size());
    }

    @Test
    public void cancelledSignInTellsTheListener() {
        AuthManager.getInstance().getWechatAuth().authorize(activity, listener);

        // A cancelled answer carries no code, so null is passed as the code.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);

        assertEquals(List.of("cancel"), heard);
    }
}
