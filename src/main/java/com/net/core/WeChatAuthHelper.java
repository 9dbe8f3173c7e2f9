/*
 * Runs WeChat sign-in: authorize() registers the app, sends a SendAuth request and parks the
 * listener in a static slot. WeChat's reply reaches onResp(), which hands the result to that
 * listener exactly once and empties the slot. Only one sign-in can be waiting: a second
 * authorize() replaces the first listener, which then never hears back.
 */
package com.net.core;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: sends the auth request and hands WeChat's answer (from WXEntryActivity) to the
 * one waiting listener.
 */
public class WeChatAuthHelper {

    /**
     * Shared across calls; set before sending and cleared as soon as an answer or a send failure
     * is reported.
     */
    private static WeChatAuthListener pending;

    public static void authorize(Context context, WeChatAuthListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.WX_APP_ID, false);
        api.registerApp(AppConfig.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "vipgift_auth";
        // Set before sendReq so a reply that arrives quickly still finds the listener.
        pending = listener;
        // When the request can't be handed to WeChat no reply will come, so the slot is cleared
        // and the error reported right away.
        if (!api.sendReq(req)) {
            pending = null;
            listener.onError("微信授权失败");
        }
    }

    /**
     * WeChat's answer to the auth request; other answers are not this helper's.
     */
    public static void onResp(BaseResp resp) {
        // Read once into a local so the check and the calls below use the same listener.
        WeChatAuthListener listener = pending;
        // Other response types leave the pending listener in place for the real auth reply.
        if (!(resp instanceof SendAuth.Resp) || listener == null) {
            return;
        }
        // Cleared before calling out, so a listener can start a new authorize() from its callback.
        pending = null;
        // Success passes the one-time auth code on; user cancel has its own callback; every other
        // code reports WeChat's errStr.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onSuccess(new AuthResult(((SendAuth.Resp) resp).code));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel();
        } else {
            listener.onError(resp.errStr);
        }
    }
}
