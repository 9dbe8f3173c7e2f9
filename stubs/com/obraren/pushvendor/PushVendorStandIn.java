// Stand-in for the push vendors (Getui and the phone makers' push services), which are not here.
// Their part for the app: hand out a client id on registration and pass each arriving message on.
// register() binds the id the way the vendor's callback would; deliver() turns a pass-through
// message (JSON) into a MessageInfo and hands it to PushManager.
package com.obraren.pushvendor;

import android.content.Context;

import com.obraren.vipgift.push.PushManager;
import com.obraren.vipgift.push.data.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushVendorStandIn {

    /** Getui; the phone makers' push types are 2 Xiaomi, 3 Huawei, 5 OPPO, 6 vivo. */
    public static final int TYPE_GETUI = 1;

    private PushVendorStandIn() {
    }

    /** The vendor reports the client id it gave this device. */
    public static void register(Context context, int type, String clientId) {
        PushManager pushManager = PushManager.getInstance(context);
        pushManager.saveClientId(clientId);
        pushManager.bindPushId(type, clientId);
    }

    /**
     * A pass-through message arrives: {"serverId","title","content","notifyType","clientStat",
     * "messageType","notifyStyle","responseParams":{...}}.
     */
    public static MessageInfo deliver(Context context, String payload) throws JSONException {
        JSONObject json = new JSONObject(payload);
        MessageInfo info = new MessageInfo();
        info.setServerId(json.optString("serverId"));
        info.setTitle(json.optString("title"));
        info.setContent(json.optString("content"));
        info.setNotifyType(json.optInt("notifyType"));
        info.setClientStat(json.optInt("clientStat"));
        info.setMessageType(json.optInt("messageType"));
        info.setNotifyStyle(json.optInt("notifyStyle"));
        JSONObject responseParams = json.optJSONObject("responseParams");
        info.setResponseParams(responseParams != null ? responseParams.toString() : "{}");
        PushManager.getInstance(context).handleAndNotify(info);
        return info;
    }
}
