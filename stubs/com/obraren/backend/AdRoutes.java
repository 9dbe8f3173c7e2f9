/*
 * Part of the back-end stand-in (see BackendStandIn): the paths that the ad area's code requests
 * (ad position configs, direct ad plans, guide-click config and reward, interactive ads, the
 * lucky card). POSITIONS holds the waterfall of each ad position; a test may put its own.
 */
package com.obraren.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdRoutes {

    /** Ad position -> its waterfall (a JSON array of position config items). */
    public static final Map<String, String> POSITIONS = new ConcurrentHashMap<>();

    private AdRoutes() {
    }

    /** One position config item: source type, the source's ad unit id and the ad type. */
    public static JSONObject item(int id, String adPlatform, String adId, int adType) throws Exception {
        return new JSONObject().put("id", id).put("adPlatform", adPlatform).put("adId", adId).put("adType", adType);
    }

    static void register() {
        try {
            // splash (AppConfig.SPLASH_POSITION): a splash ad that closes after its 5 s countdown
            POSITIONS.put("1", new JSONArray().put(item(101, "CSJMediation", "unit_1", 1).put("screenAdCountDown", 5)).toString());
            // lucky card: 33 gold (app ad), 32 fallback, 34 double reward (direct reward video), 45 open screen
            POSITIONS.put("33", new JSONArray().put(item(3301, "CSJMediation", "app_33", 4)).toString());
            POSITIONS.put("32", new JSONArray().put(item(3201, "CSJMediation", "unit_32", 4)).toString());
            POSITIONS.put("34", new JSONArray().put(item(3401, "Obraren", "34", 5)).toString());
            POSITIONS.put("45", new JSONArray().put(item(4501, "CSJMediation", "unit_45", 2)).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        BackendStandIn.route("/scenead_config_service/api/ad/position/*", request -> {
            String position = lastSegment(request.path);
            String items = POSITIONS.get(position);
            JSONArray config = items != null ? new JSONArray(items)
                    : new JSONArray().put(item(Math.abs(position.hashCode() % 10000), "CSJMediation", "unit_" + position, 4));
            return BackendStandIn.ok(new JSONObject().put("positionId", position).put("adConfig", config));
        });

        BackendStandIn.route("/scenead_config_service/api/common-ad/plan/*", request -> {
            String adSource = lastSegment(request.path);
            if (adSource.contains("nofill")) {
                return BackendStandIn.result(1, "no ad plan", null);
            }
            JSONObject material = new JSONObject().put("title", "直客广告").put("detail", "直客广告 " + adSource)
                    .put("button", "立即下载").put("image", "").put("video", "");
            JSONObject resource = new JSONObject().put("launch", BackendStandIn.baseUrl() + "static/plan/" + adSource)
                    .put("packageName", "com.example.plan" + adSource.replaceAll("[^A-Za-z0-9]", ""));
            JSONObject plan = new JSONObject().put("id", 7000 + Math.abs(adSource.hashCode() % 1000)).put("libraryId", 11)
                    .put("resourceId", 21).put("useWith", 5).put("materialDto", material).put("resourceDto", resource);
            return BackendStandIn.ok(new JSONObject().put("adPlanDto", plan));
        });

        BackendStandIn.route("/scenead_config_service/api/ad/guide/*", request ->
                BackendStandIn.ok(new JSONObject().put("isShow", 0)));
        BackendStandIn.route("/scenead_config_service/api/ad/guide/reward", request ->
                BackendStandIn.ok(new JSONObject().put("coin", request.json().optInt("coin"))));

        BackendStandIn.route("/scenead_config_service/api/hdad/position/*", request -> {
            String position = lastSegment(request.path);
            return BackendStandIn.ok(new JSONObject()
                    .put("image", BackendStandIn.baseUrl() + "static/hdad/" + position + ".gif")
                    .put("url", BackendStandIn.baseUrl() + "static/hdad/" + position + ".html"));
        });

        BackendStandIn.route("/scenead_core_service/api/luckReversal/lotteryData", request ->
                BackendStandIn.ok(new JSONObject().put("coin", 100).put("multiple", 2).put("openScreen", 1)
                        .put("coinDetailId", 1001).put("businessType", 1).put("coinDetailType", 2)
                        .put("goldCardId", 501).put("goldCardRatio", 30)));
        BackendStandIn.route("/scenead_core_service/api/luckReversal/installReward", request ->
                BackendStandIn.ok(new JSONObject().put("coin", 100)));
        BackendStandIn.route("/scenead_core_service/api/luckReversal/goldCardReward", request ->
                BackendStandIn.ok(new JSONObject().put("coin", 100)));
        BackendStandIn.route("/scenead_core_service/api/luckReversal/goldCardClick", request ->
                BackendStandIn.ok(new JSONObject()));
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
