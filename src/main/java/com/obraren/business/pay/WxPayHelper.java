/*
 * Starts a WeChat Pay request and turns its response into a status code and message. startWxPay
 * registers the caller's listener in WxPayCallbackHolder before sending, so WXPayEntryActivity can
 * find it when the response arrives. If the request cannot be sent, the listener gets code 3 at
 * once and the holder is cleared. resultFromResponse maps a response to a pair, and postPayEvent
 * broadcasts that pair as a PayEvent.
 */
package com.obraren.business.pay;

import android.app.Activity;
import android.util.Pair;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.pay.wxpay.WxPayCallbackHolder;
import com.obraren.business.pay.wxpay.WxPayListener;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {

    public static void startWxPay(Activity activity, AppWXPayBean bean, WxPayListener wxPayListener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.appId, false);
        // The request is only sent when the installed app reports a supported API level at or
        // above this threshold; a lower level takes the unsupported branch.
        if(api.getWXAppSupportAPI() >= 0x22000001) {
            WxPayCallbackHolder.getInstance().setListener(wxPayListener);
            PayReq req = new PayReq();
            req.appId = bean.appId;
            req.partnerId = bean.partnerId;
            req.prepayId = bean.prepayId;
            req.packageValue = bean.packageStr;
            req.nonceStr = bean.nonceStr;
            req.timeStamp = bean.timestamp;
            req.sign = bean.sign;
            boolean success = api.sendReq(req);
            // A false return means no response will come back, so the listener is told code 3
            // (RESULT_UNKNOWN) now and removed from the holder.
            if (!success) {
                if (wxPayListener != null) {
                    wxPayListener.onResult(Pair.create(3, "未知错误"));
                }
                WxPayCallbackHolder.getInstance().setListener(null);
            }
        } else {
            // 此时监听器尚未登记，直接回调传入的监听器
            if (wxPayListener != null) {
                wxPayListener.onResult(Pair.create(3, "当前微信版本不支持支付"));
            }
            WxPayCallbackHolder.getInstance().setListener(null);
            ToastUtils.show(activity, "当前微信版本不支持支付");
        }
    }

    public static Pair<Integer, String> resultFromResponse(BaseResp baseResp) {
        // Defaults to code 3 (RESULT_UNKNOWN) with a generic message; these are only replaced when
        // the response type is 5, which the code treats as a pay response.
        int returnCode = 3;
        String message = "未知错误";
        if (baseResp.getType() == 5) {//支付回调
            switch (baseResp.errCode) {
                case 0: //支付成功
                    returnCode = PayEvent.PayStatus.RESULT_SUCCESS;
                    message = "支付成功";
                    break;
                case -1://签名或是注册错误
                    returnCode = PayEvent.PayStatus.RESULT_FAILED;
                    message = "签名或是注册错误";
                    break;
                case -2://取消支付
                    returnCode = PayEvent.PayStatus.RESULT_CANCEL;
                    message = "取消支付";
                    break;
                default://其他一些错误
                    // Any other errCode keeps RESULT_UNKNOWN but uses the response's own error
                    // text when it is non-empty; with an empty or null errStr the result stays (3,
                    // default message).
                    if (baseResp.errStr != null && !"".equals(baseResp.errStr))
                        message = baseResp.errStr;
                    break;
            }
        }
        return Pair.create(returnCode, message);
    }

    public static void postPayEvent(int code, String msg) {
        PayEvent payEvent = new PayEvent();
        payEvent.code = code;
        payEvent.message = msg;

        EventBus.getDefault().post(payEvent);
    }

}
