/*
 * Picks the API and H5 hosts and builds request URLs. A non-empty NetProperties host overrides
 * both and is given a trailing "/". Otherwise SceneAdSdk.isTest chooses the test or release
 * constant. The common request header comes straight from SceneAdSdk, and getHeaderParams does not
 * use its context.
 */
package com.obraren.sceneadsdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.business.net.NetProperties;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.json.JSONObject;

/**
 * Hosts of the SDK's back end and its H5 pages. The host override (NetProperties) replaces both
 * when set; else SceneAdSdk's net mode picks the test or the production host.
 */
public class ServerUrls {

    private static final String TEST_SERVER = "https://sdk-test.backend.example/";
    private static final String RELEASE_SERVER = "https://sdk.backend.example/";
    private static final String TEST_H5 = "https://sdk-test.h5.example/";
    private static final String RELEASE_H5 = "https://sdk.h5.example/";

    /** The API host, ending in "/". */
    public static String getServerUrl() {
        String host = getOverride();
        if (host != null) {
            return host;
        }
        return SceneAdSdk.isTest() ? TEST_SERVER : RELEASE_SERVER;
    }

    /** The H5 host, ending in "/". */
    public static String getBaseUrl() {
        String host = getOverride();
        if (host != null) {
            return host;
        }
        return SceneAdSdk.isTest() ? TEST_H5 : RELEASE_H5;
    }

    /** base + service + path, e.g. ".../scenead_core_service/api/integralWall/index". */
    public static String buildUrl(String base, String service, String path) {
        // Plain concatenation adds no separator: the base already ends in "/", so service must not
        // start with one, and exactly one slash must sit between service and path. For example
        // "h/" + "svc" + "/api/x" gives "h/svc/api/x".
        return base + service + path;
    }

    /** The header every SDK request carries (the app's common header). */
    public static JSONObject getHeaderParams(Context context) {
        return SceneAdSdk.getRequestHeader();
    }

    private static String getOverride() {
        String host = NetProperties.getInstance().getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // For example, "h" becomes "h/", while "h/" is kept as is.
        return host.endsWith("/") ? host : host + "/";
    }
}
