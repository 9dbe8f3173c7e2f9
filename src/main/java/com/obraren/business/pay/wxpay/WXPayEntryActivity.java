/*
 * Receives the WeChat SDK's callback intent and hands the pay response to the listener stored in
 * WxPayCallbackHolder. onCreate and onNewIntent both pass their intent to the API, so responses
 * are handled whether the activity is new or reused. With a listener, onResp notifies it, shows a
 * toast, posts a PayEvent, clears the holder so one response reaches one listener, and closes.
 * Without a listener it only closes, and for type 5 toasts the SDK's error text.
 */
package com.obraren.business.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.net.core.AppConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.pay.WxPayHelper;
import com.obraren.business.utils.AppContext;

public abstract class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);//WX_APP_ID
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (WxPayCallbackHolder.getInstance().getListener() != null) {
            Pair<Integer, String> pair = WxPayHelper.resultFromResponse(baseResp);
            WxPayCallbackHolder.getInstance().getListener().onResult(pair);
            ToastUtils.show(AppContext.getContext(), pair.second);
            WxPayHelper.postPayEvent(pair.first, pair.second);
            WxPayCallbackHolder.getInstance().setListener(null);
            finish();
        } else {
            finish();
            if (baseResp.getType() == 5) {
                ToastUtils.show(this, baseResp.errStr);
            }
        }
    }

}
