/*
 * An abstract entry screen for WeChat SDK callbacks that passes every incoming intent, the first
 * and any later one, to the SDK. It closes when the SDK does not handle the intent. Responses go
 * to WeChatAuthHelper and requests are ignored, and both end the screen.
 */
package com.obraren.business.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.net.core.AppConfig;
import com.net.core.WeChatAuthHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answers to sign-in (the auth code goes to the waiting listener) and to
 * sharing, then closes.
 */
public abstract class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest intent on this reused activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatAuthHelper.onResp(resp);
        finish();
    }
}
