package com.net.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.base.utils.PackageUtils;
import com.obraren.business.net.BaseApi;
import com.obraren.business.net.JsonBodyRequest;
import com.obraren.business.net.NetHelper;
import com.obraren.business.net.NetProperties;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.AppContext;
import com.obraren.vipgift.push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. release drops it, so the next getInstance builds a fresh one.
 */
public class GtPushApi extends BaseApi {

    /**
     * The debug flag is captured once at construction. uploadGtCid reads
     * AppContextHolder.isDebug() again on every call.
     */
    private final boolean isDebugEnv = AppContextHolder.isDebug();
    private final String simpleName = GtPushApi.class.getSimpleName();
    private static GtPushApi instance;

    private GtPushApi(Context context) {
        super(context);
    }

    public static synchronized GtPushApi getInstance(Context context) {
        if (instance == null) {
            instance = new GtPushApi(context);
        }
        return instance;
    }

    /**
     * After release, any old reference still held elsewhere has a null context and a null request
     * queue.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.clearReferences();
            instance = null;
        }
    }

    public void clearReferences() {
        context = null;
        requestQueue = null;
    }

    /**
     * 上传推送token
     */
    public void uploadLogoutToken(int type, String gtId, String logoutToken, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        String url = NetHelper.getUrl(666, getServiceName(), isDebugEnv);
        JSONObject jsonObject = NetHelper.getParamJsonObject(context);
        jsonObject.put("type", type);
        jsonObject.put("gtId", gtId);
        jsonObject.put("logoutToken", logoutToken);
        Request<JSONObject> request = new JsonBodyRequest(url, NetHelper.wrapParams(jsonObject, isDebugEnv),
                listener, errorListener);
        // 2500 ms initial timeout, up to 3 retries, and a backoff multiplier of 1.0, so every
        // retry keeps the 2500 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }


    public void uploadGtCid(int type, String gtId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The id is recorded in PushManager before any network work, so it stays stored even if
        // the upload later fails or throws.
        PushManager.getInstance(context).getRegisterIds().put(type,gtId);

        // Falls back to ChannelEncoder when the service returns an empty or null channel.
        String channel = AuthManager.getInstance().getChannelInfo().getActivityChannel();
        if (TextUtils.isEmpty(channel)){
            channel = ChannelEncoder.getChannel(context);
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject phead = new JSONObject();
        phead.put("channel", channel);
        // The phone id uses the global AppContext, while the other fields use this instance's
        // context.
        phead.put("phoneid", NetHelper.getPhoneId( AppContext.getContext()));
        phead.put("prdid", AppConfig.PRODUCT_ID);
        phead.put("platform", "android");
        phead.put("gt_cid", gtId);//gt唯一标识
        phead.put("gt_type", type);
        phead.put("cversion", PackageUtils.getVersionCode(context, context.getPackageName()));
        phead.put("cversionname", PackageUtils.getVersionName(context, context.getPackageName()));
        phead.put("oaid", AdSwitch.getInstance().getOaid());
        jsonObject.put("phead", phead);
        // Milliseconds since the epoch, taken when the body is built.
        jsonObject.put("timestamp", System.currentTimeMillis());

        String pushUrl;

        // Debug builds post to the test host; all other builds post to the production host over
        // HTTPS.
        if (AppContextHolder.isDebug()) {
            pushUrl = "http://test.pushservice.example/callshow-account/api/user/uploadGt";
        } else {
            pushUrl = "https://www.pushservice.example/callshow-account/api/user/uploadGt";
        }
        // The host setting (NetProperties) replaces the push host too.
        if (!TextUtils.isEmpty(NetProperties.getInstance().getHost())) {
            pushUrl = NetHelper.getHost(isDebugEnv) + "callshow-account/api/user/uploadGt";
        }
        // The body is sent as built, without passing through NetHelper.wrapParams as
        // uploadLogoutToken does.
        JsonBodyRequest request = new JsonBodyRequest(pushUrl,
                jsonObject, listener, errorListener);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setShouldRetryServerErrors(true);
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);
    }


    @Override
    protected String getServiceName() {
        return "quPush";
    }
}
