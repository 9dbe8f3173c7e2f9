/*
 * Builds the back end's hosts, function URLs and request bodies. Every host lookup goes through
 * getHost, which asks NetProperties for an override on each call, so the is*Host checks and the H5
 * prefix follow the same choice. buildCommonHeader collects device and session fields,
 * getParamJsonObject wraps them as "phead", and wrapParams then adds a timestamp and a signature
 * to the finished body.
 */
package com.obraren.business.net;

import android.content.Context;
import android.text.TextUtils;

import com.net.core.AppConfig;
import com.net.core.AppContextHolder;
import com.net.core.AuthManager;
import com.net.core.ChannelEncoder;
import com.obraren.base.utils.PackageUtils;
import com.obraren.business.utils.AdSwitch;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts, URLs and the common request header of the app's back end.
 * <p>
 * The host comes from the override in the net properties file (NetProperties) when one is set,
 * else from the build: the test host for debug builds, AppConfig.RELEASE_HOST otherwise. The H5
 * pages live on a host of their own, which the override replaces as well.
 */
public class NetHelper {

    public static final String TEST_HOST = "https://qa.backend.example/";
    public static final String PRE_HOST = "https://preview.backend.example/";
    public static final String DEV_HOST = "http://local.backend.example/";

    public static final String H5_TEST_HOST = "https://testapp.tasks.example/";
    public static final String H5_RELEASE_HOST = "https://app.tasks.example/";

    /**
     * The back-end host, ending in "/". The override wins; else the test host when debug is true.
     */
    public static String getHost(boolean debug) {
        String host = NetProperties.getInstance().getHost();
        if (!TextUtils.isEmpty(host)) {
            // Adds a missing trailing slash so paths can be appended directly: an override "h"
            // becomes "h/".
            return host.endsWith("/") ? host : host + "/";
        }
        // With no override, debug builds get the test host and all other builds get the release
        // host from AppConfig.
        return debug ? TEST_HOST : AppConfig.RELEASE_HOST;
    }

    public static String getBaseUrl(boolean debug) {
        return getHost(debug);
    }

    /**
     * The URL of one back-end function: host + service + "/common?funid=" + funid.
     */
    public static String getUrl(int funid, String service, boolean debug) {
        // For funid 7 and service "svc" this gives getHost(debug) + "svc/common?funid=7". The
        // service is inserted as given, so a leading "/" would produce a double slash.
        return getHost(debug) + service + "/common?funid=" + funid;
    }

    /**
     * The H5 prefix that page paths ("qn/common?funid=..") are appended to.
     */
    public static String buildRequestParams(Context context) {
        String host = NetProperties.getInstance().getHost();
        if (!TextUtils.isEmpty(host)) {
            return host.endsWith("/") ? host : host + "/";
        }
        // With no override, the H5 host follows the back-end host: the H5 test host only when
        // getHost currently returns TEST_HOST, otherwise the H5 release host.
        return isTestHost() ? H5_TEST_HOST : H5_RELEASE_HOST;
    }

    public static boolean isTestHost() {
        // With an override set, this is true only when the override, after the slash is added,
        // equals TEST_HOST exactly. The pre and dev checks below work the same way. The debug flag
        // comes from AppContextHolder, not from a parameter.
        return TEST_HOST.equals(getHost(AppContextHolder.isDebug()));
    }

    public static boolean isPregameHost() {
        return PRE_HOST.equals(getHost(AppContextHolder.isDebug()));
    }

    public static boolean isPreEnvironment() {
        return isPregameHost();
    }

    public static boolean isDevEnvironment() {
        return DEV_HOST.equals(getHost(AppContextHolder.isDebug()));
    }

    /**
     * The common header ("phead") each request and page load carries.
     */
    public static JSONObject buildCommonHeader(Context context) {
        JSONObject phead = new JSONObject();
        // All puts share one try, so a JSONException skips the remaining fields and returns a
        // partly filled header.
        try {
            phead.put("prdid", AppConfig.PRODUCT_ID);
            phead.put("channel", ChannelEncoder.getChannel(context));
            phead.put("phoneid", getPhoneId(context));
            phead.put("platform", "android");
            phead.put("cversion", PackageUtils.getVersionCode(context, context.getPackageName()));
            phead.put("cversionname", PackageUtils.getVersionName(context, context.getPackageName()));
            phead.put("oaid", AdSwitch.getInstance().getOaid());
            // getToken never returns null, which matters because org.json's put with a null value
            // removes the key; "access_token" is always present, as "" before login.
            phead.put("access_token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    /** A request body that holds the common header. */
    public static JSONObject getParamJsonObject(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phead", buildCommonHeader(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Adds the timestamp and the signature to a request body. Debug builds send the body plain as
     * well, so the flag changes nothing here.
     */
    public static JSONObject wrapParams(JSONObject params, boolean debug) {
        try {
            // The timestamp goes in before signJson runs on the same object, so the signature is
            // computed over a body that already contains it. params is changed in place and
            // returned.
            params.put("timestamp", System.currentTimeMillis());
            params.put("signature", EncodeUtils.signJson(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The device id: the one set on the debug page, else the Android id.
     */
    public static String getPhoneId(Context context) {
        return AdSwitch.getInstance().getPhoneId(context);
    }

    /** The session token, "" before login. */
    public static String getToken() {
        String token = AuthManager.getInstance().getUserSession().getToken();
        return token == null ? "" : token;
    }
}
