/*
 * Part of the back-end stand-in (see BackendStandIn): the paths that the news area's code requests
 * (news home and lists, short videos, coin tasks, sign info, the offer wall's home page, the
 * installed-app reward, the download guide's config, the external launch-ad config) and the APK
 * files those screens download.
 */
package com.obraren.backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class NewsRoutes {

    private static final String CORE = "/scenead_core_service";

    private static final String CONFIG = "/scenead_config_service";

    /** Coins per task type: reading an article (10035) and watching short videos (10036). */
    private static final int READ_COIN = 100;
    private static final int WATCH_COIN = 50;

    /** The user's coin balance, raised by every task report and coin grant. */
    private static int userCoin = 1000;

    private NewsRoutes() {
    }

    static void register() {
        BackendStandIn.route(CORE + "/api/news/home", request -> BackendStandIn.ok(new JSONObject()
                .put("everydayTotalAdCount", 10).put("fakeLoadingRate", 0).put("todayTotal", 0)
                .put("type", "news")
                .put("navigationList", new JSONArray()
                        .put(new JSONObject().put("name", "推荐").put("navigationId", "recommend"))
                        .put(new JSONObject().put("name", "小视频").put("navigationId", "video"))
                        .put(new JSONObject().put("name", "科技").put("navigationId", "tech")))));
        // NewsListResponseListener parses the data itself; NewsPageResponseListener reads data.data.
        BackendStandIn.route(CORE + "/api/news/list", request -> BackendStandIn.ok(newsPage(request.json())));
        BackendStandIn.route(CORE + "/api/news/page", request -> BackendStandIn.ok(new JSONObject()
                .put("data", newsPage(request.json()).toString())));
        BackendStandIn.route(CORE + "/api/news/video/list", request -> BackendStandIn.ok(videoPage(request.json())));

        BackendStandIn.route(CORE + "/api/coin/task/report", request -> {
            int type = request.json().optInt("type");
            return BackendStandIn.ok(addCoin(type == 10035 ? READ_COIN : WATCH_COIN));
        });
        BackendStandIn.route(CORE + "/api/coin/add", request -> BackendStandIn.ok(addCoin(Math.max(0, request.json().optInt("coin")))));
        BackendStandIn.route(CORE + "/api/user/info", request -> BackendStandIn.ok(userInfo()));
        BackendStandIn.route(CORE + "/api/sign/info", request -> BackendStandIn.ok(new JSONObject()
                .put("alreadySignIn", true).put("receiveCoinTimeMillis", 10 * 60 * 1000)));

        // The offer wall's home page (OfferwallManager.loadHomeData): the carousel and the apps.
        // Registered after NetRoutes, so this answer (with the fields the offer wall reads)
        // replaces the plainer one there.
        BackendStandIn.route(CORE + "/api/integralWall/index", request -> BackendStandIn.ok(new JSONObject()
                .put("carouselDataS", new JSONArray()
                        .put(new JSONObject().put("content", "用户138****0000 刚刚获得 100 积分")))
                .put("list", new JSONArray()
                        .put(offerApp("1", "com.example.offer", "Offer app", 100))
                        .put(offerApp("2", "com.example.offer2", "Offer app 2", 60)))));
        BackendStandIn.route("/apk/*", request -> "APK " + request.path);

        BackendStandIn.route(CORE + "/api/guideInstalledApp/config", request -> BackendStandIn.ok(new JSONObject().put("open", true)));
        BackendStandIn.route(CORE + "/api/guideInstalledApp/reward", request -> BackendStandIn.ok(new JSONObject().put("reward", 88)));

        BackendStandIn.route(CONFIG + "/api/ad/guideDownload/getConfig", request -> BackendStandIn.ok(new JSONObject()
                .put("open", true).put("guidDownloadSecond", 1).put("popIntervalSecond", 3600)
                .put("popLimitedCount", 5).put("guidExit", true)
                .put("downloadLinkList", new JSONArray().put(new JSONObject()
                        .put("packageName", "com.example.guide").put("appName", "Guide app")
                        .put("link", BackendStandIn.baseUrl() + "apk/com.example.guide.apk")
                        .put("bannerImageLink", "")))));
        BackendStandIn.route(CONFIG + "/api/externalAd/config", request -> BackendStandIn.ok(new JSONObject()
                .put("configRespBean", new JSONObject().put("times", 1))
                .put("appLaunchAdList", new JSONArray().put(new JSONObject().put("apkName", "com.example.game")))));
    }

    private static JSONObject newsPage(JSONObject body) throws Exception {
        String navigationId = body.optString("navigationId", "recommend");
        int page = Math.max(1, body.optInt("page", 1));
        int pageSize = Math.max(1, Math.min(body.optInt("pageSize", 20), 5));
        JSONArray items = new JSONArray();
        for (int i = 0; i < pageSize; i++) {
            int index = (page - 1) * pageSize + i;
            items.put(new JSONObject().put("id", navigationId + "-" + index)
                    .put("title", "资讯 " + navigationId + " " + index)
                    .put("sourceName", "来源").put("type", 0).put("coverType", "1")
                    .put("url", BackendStandIn.baseUrl() + "news/" + navigationId + "/" + index + ".html"));
        }
        return new JSONObject().put("data", items);
    }

    private static JSONObject videoPage(JSONObject body) throws Exception {
        int page = Math.max(1, body.optInt("page", 1));
        JSONArray list = new JSONArray();
        for (int i = 0; i < 6; i++) {
            int index = (page - 1) * 6 + i;
            list.put(new JSONObject().put("messageId", "v" + index).put("messageType", "VIDEO")
                    .put("title", "小视频 " + index).put("summary", "简介 " + index)
                    .put("video", BackendStandIn.baseUrl() + "video/" + index + ".mp4")
                    .put("videoImage", ""));
        }
        return new JSONObject().put("list", list);
    }

    private static synchronized JSONObject addCoin(int coin) throws Exception {
        userCoin += coin;
        return userInfo().put("userCoinDetail", new JSONObject().put("actualCoin", coin));
    }

    private static synchronized JSONObject userInfo() throws Exception {
        return new JSONObject().put("userCoin", new JSONObject().put("coin", userCoin));
    }

    private static JSONObject offerApp(String adId, String packageName, String appName, int coin) throws Exception {
        return new JSONObject().put("adId", adId).put("packageName", packageName).put("appName", appName)
                .put("coin", coin).put("source", "self").put("icon", "")
                .put("downloadUrl", BackendStandIn.baseUrl() + "apk/" + packageName + ".apk");
    }
}
