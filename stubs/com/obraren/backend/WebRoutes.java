/*
 * Part of the back-end stand-in (see BackendStandIn): the paths that the web area's code requests.
 */
package com.obraren.backend;

import org.json.JSONObject;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register() {
        // GtPushApi.uploadGtCid: {"phead":{"gt_cid","gt_type",..},"timestamp"}; the answer is not read.
        BackendStandIn.route("/callshow-account/api/user/uploadGt", request -> {
            JSONObject phead = request.json().optJSONObject("phead");
            return BackendStandIn.ok(new JSONObject()
                    .put("gt_cid", phead != null ? phead.optString("gt_cid") : "")
                    .put("gt_type", phead != null ? phead.optInt("gt_type") : 0));
        });
    }
}
