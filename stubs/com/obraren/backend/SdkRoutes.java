/*
 * Part of the back-end stand-in (see BackendStandIn): the paths that the sdk area's code requests
 * (lucky wheel, SDK config, notification bar, account state).
 */
package com.obraren.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class SdkRoutes {

    private static final String CORE = "/scenead_core_service";
    private static final String CONFIG = "/scenead_config_service";

    /** The wheel's prizes: id and coins; names are "<coins>金币". */
    private static final int[][] PRIZES = {{1, 10}, {2, 20}, {3, 50}, {4, 100}, {5, 5}, {6, 30}, {7, 200}, {8, 15}};
    private static final int DAILY_SPINS = 10;

    private static int spinsLeft = DAILY_SPINS;
    private static int nextDetailId = 1000;
    /** coinDetailId of each draw -> the coins it won, until the reward is claimed. */
    private static final Map<Integer, Integer> UNCLAIMED = new HashMap<>();

    private SdkRoutes() {
    }

    static void register() {
        BackendStandIn.route(CORE + "/api/turntable/index", request -> BackendStandIn.ok(wheelData()));
        BackendStandIn.route(CORE + "/api/turntable/info", request -> BackendStandIn.ok(wheelData()));
        BackendStandIn.route(CORE + "/api/turntable/draw", request -> draw());
        BackendStandIn.route(CORE + "/api/turntable/reward", request -> reward(request.json().optInt("coinDetailId")));
        BackendStandIn.route(CORE + "/api/turntable/clickAdReward", request -> BackendStandIn.ok(
                new JSONObject().put("userCoinDetail", new JSONObject().put("actualCoin", 10))));
        BackendStandIn.route(CORE + "/api/turntable/redPacket", request -> BackendStandIn.ok(
                new JSONObject().put("awardCoin", 20)));
        BackendStandIn.route(CORE + "/api/account/logoutStatus", request -> BackendStandIn.ok(
                new JSONObject().put("logout", false)));
        BackendStandIn.route(CONFIG + "/api/sdk/config", request -> BackendStandIn.ok(
                new JSONObject().put("turnTablePopInterval", 60)));
        BackendStandIn.route(CONFIG + "/api/notification/config", request -> BackendStandIn.ok(
                new JSONObject().put("nbarSwitch", 0)));
    }

    private static synchronized JSONObject wheelData() throws JSONException {
        JSONArray list = new JSONArray();
        for (int[] prize : PRIZES) {
            list.put(new JSONObject().put("id", prize[0]).put("name", prize[1] + "金币"));
        }
        return new JSONObject().put("lotteryList", list).put("lessLotteryCount", spinsLeft);
    }

    /** One spin: fails when none is left; else picks the next prize in turn. */
    private static synchronized String draw() throws JSONException {
        if (spinsLeft <= 0) {
            return BackendStandIn.result(1, "今日抽奖次数已用完", null);
        }
        spinsLeft--;
        int[] prize = PRIZES[(DAILY_SPINS - spinsLeft - 1) % PRIZES.length];
        int detailId = nextDetailId++;
        UNCLAIMED.put(detailId, prize[1]);
        return BackendStandIn.ok(new JSONObject().put("hitId", prize[0]).put("coinDetailId", detailId)
                .put("lessLotteryCount", spinsLeft));
    }

    /** Claims a draw's coins once; an unknown or claimed id is an error. */
    private static synchronized String reward(int detailId) throws JSONException {
        Integer coins = UNCLAIMED.remove(detailId);
        if (coins == null) {
            return BackendStandIn.result(2, "奖励不存在或已领取", null);
        }
        return BackendStandIn.ok(new JSONObject().put("awardCoin", coins));
    }
}
