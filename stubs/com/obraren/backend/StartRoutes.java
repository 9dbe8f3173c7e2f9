/*
 * Part of the back-end stand-in (see BackendStandIn): the paths that the start area's code requests
 * (device login, app info, activation, logs, the WeChat bind).
 */
package com.obraren.backend;

import org.json.JSONObject;

public final class StartRoutes {

    private StartRoutes() {
    }

    public static void register() {
        // Login: one account per device; the token is made from the phone id in the header.
        BackendStandIn.route("/quAccount/api/account/login", request -> {
            String phoneId = phead(request).optString("phoneid", "device");
            return BackendStandIn.ok(new JSONObject()
                    .put("accessToken", "token-" + phoneId)
                    .put("userId", String.valueOf(Math.abs(phoneId.hashCode()))));
        });
        // App info: the game page on this host; a user is natural unless the channel says promoted.
        BackendStandIn.route("/quApp/api/app/info", request -> {
            String channel = phead(request).optString("channel", "");
            return BackendStandIn.ok(new JSONObject()
                    .put("gameAddress", BackendStandIn.baseUrl() + "idiom_cocos/index.html")
                    .put("naturalUser", !channel.startsWith("promo"))
                    .put("closeAd", false));
        });
        // Activation: the activation code (the new token) comes as a JSON string; it names the device.
        BackendStandIn.route("/quApp/api/app/activate", request -> {
            JSONObject phead = phead(request);
            String code = phead.optString("access_token").isEmpty() ? "" : "active-" + phead.optString("phoneid");
            return BackendStandIn.ok(new JSONObject()
                    .put("activeInfo", new JSONObject().put("code", code).toString()));
        });
        BackendStandIn.route("/quApp/api/app/fetch", request -> BackendStandIn.ok(new JSONObject().put("id", request.param("id"))));
        BackendStandIn.route("/quApp/api/app/log", request -> BackendStandIn.ok(new JSONObject().put("event", request.param("event"))));
        BackendStandIn.route("/quAccount/api/account/bindWx", request -> {
            String code = request.json().optString("code", "");
            return code.isEmpty() ? BackendStandIn.result(-1, "no code", null)
                    : BackendStandIn.ok(new JSONObject().put("bound", true));
        });
    }

    /** The common header: in the POST body, or in the "phead" header of a GET. */
    private static JSONObject phead(BackendStandIn.Request request) {
        JSONObject phead = request.json().optJSONObject("phead");
        if (phead != null) {
            return phead;
        }
        try {
            return new JSONObject(request.header("phead"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
