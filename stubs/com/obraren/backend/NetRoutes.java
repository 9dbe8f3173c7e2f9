/*
 * Part of the back-end stand-in (see BackendStandIn): the login-independent paths of the network
 * layer: statistics uploads, the integral wall's reports and the launch-ad coin reward.
 */
package com.obraren.backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class NetRoutes {

    private static final String CORE = "/scenead_core_service";

    private NetRoutes() {
    }

    static void register() {
        // StatisticsReporter: {"event", "properties"}; the answer is not read.
        BackendStandIn.route(CORE + "/api/statistics/upload", request -> BackendStandIn.ok(null));

        // IntegralWallApi
        BackendStandIn.route(CORE + "/api/integralWall/uploadInstalled", request -> {
            JSONArray packages = request.json().optJSONArray("packageNameS");
            return BackendStandIn.ok(new JSONObject().put("count", packages != null ? packages.length() : 0));
        });
        // (/api/integralWall/index, the offer wall's home page, is in NewsRoutes.)
        BackendStandIn.route(CORE + "/api/integralWall/finishNew", request -> {
            JSONObject body = request.json();
            boolean getReward = body.optBoolean("getReward");
            return BackendStandIn.ok(new JSONObject().put("packageName", body.optString("packageName"))
                    .put("getReward", getReward).put("coin", getReward ? 100 : 0));
        });

        // CoinRewardNetController: the coins for watching an app-launch ad.
        BackendStandIn.route(CORE + "/api/launchAd/coinReward", request -> BackendStandIn.ok(new JSONObject()
                .put("awardCoin", 20).put("coinName", "金币")));
    }
}
