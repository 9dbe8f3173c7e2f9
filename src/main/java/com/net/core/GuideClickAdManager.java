/*
 * Singleton driving the guide overlay and its reward. showGuideView puts the guide over the top
 * activity, onRedpackClick counts taps, dismissGuide removes the overlay, and onGuideDismissed
 * turns the counted taps into a reward request whose returned coins appear in a second overlay
 * until onRewardCountdownFinished or hideGuideView removes it. Both views, the item id and the tap
 * count are kept between these calls.
 */
package com.net.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.guideClickFullAd.data.AdGuideBean;
import com.obraren.sceneadsdk.guideClickFullAd.view.GuideClickAdRewardView;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导点击广告：在展示中的广告上盖一层红包引导，倒计时结束后按点击次数领取奖励并展示
 */
public class GuideClickAdManager {

    private static final String TAG = "GuideClickAd";
    private static final String SERVICE = "scenead_config_service";
    /** 每次点击红包的奖励，与引导视图上的"+2"一致 */
    private static final int REWARD_PER_CLICK = 2;

    private static volatile GuideClickAdManager instance;
    private final Context context;
    private View guideView;
    private GuideClickAdRewardView rewardView;
    private int itemId;
    /**
     * Taps since the guide was shown; reset by showGuideView and right before a reward request.
     */
    private int clickCount;

    private GuideClickAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GuideClickAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GuideClickAdManager.class) {
                if (instance == null) {
                    instance = new GuideClickAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 请求广告位配置项的引导配置
     */
    public void requestGuideConfig(int itemId, final GuideConfigCallback callback) {
        // A GET (method 0 in Volley) on the item's guide path; callback must not be null, since
        // both branches call it directly.
        NetRequestBuilder.getInstance(context)
                .url(ServerUrls.buildUrl(ServerUrls.getServerUrl(), SERVICE, "/api/ad/guide/" + itemId))
                .method(0)
                .success((Response.Listener<JSONObject>) response -> {
                    // A null response, or a parse that yields null, is reported as a failure with
                    // "no guide config".
                    AdGuideBean bean = response == null ? null : JSON.parseObject(response.toString(), AdGuideBean.class);
                    if (bean == null) {
                        callback.onFail("no guide config");
                    } else {
                        callback.onSuccess(bean);
                    }
                })
                .fail(e -> callback.onFail(e.getMessage())).build().request();
    }

    public void showGuideView(int itemId) {
        Activity activity = SceneAdSdk.getTopActivity();
        // Only one guide at a time: with one already attached, or no top activity, the call does
        // nothing and the old item id and count stay.
        if (activity == null || guideView != null) {
            return;
        }
        this.itemId = itemId;
        // A new guide starts from zero taps, so taps not yet claimed by onGuideDismissed are
        // dropped.
        clickCount = 0;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // Inflated against the decor view without attaching, so the root's layout params apply,
        // then added as the last child so it lies over the content.
        guideView = LayoutInflater.from(activity).inflate(R.layout.scenesdk_guide_click_full_ad_view2, root, false);
        root.addView(guideView);
    }

    public void hideGuideView() {
        // Removes both overlays but claims nothing; pending taps stay counted until the next
        // onGuideDismissed or showGuideView.
        dismissGuide();
        removeRewardView();
    }

    public void onRedpackClick() {
        clickCount++;
    }

    /**
     * Both countdown hooks only log the current tap count.
     */
    public void onCountdownReachZero() {
        LogUtils.logd(TAG, "guide countdown reached zero, clicks " + clickCount);
    }

    public void onCountdownFinished() {
        LogUtils.logd(TAG, "guide countdown finished, clicks " + clickCount);
    }

    public void dismissGuide() {
        if (guideView != null && guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        guideView = null;
    }

    /**
     * 引导结束：点过红包时领取奖励，成功后展示奖励
     */
    public void onGuideDismissed() {
        // dismissGuide leaves itemId and clickCount untouched, so this can run after it and still
        // know what to claim; with no taps nothing is sent.
        if (clickCount <= 0) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("itemId", itemId);
            // Each tap is worth REWARD_PER_CLICK coins, so 3 taps request 6.
            json.put("coin", clickCount * REWARD_PER_CLICK);
        } catch (JSONException ignored) {
        }
        // Reset before the request, so a second call while the first is in flight does not claim
        // the same taps again.
        clickCount = 0;
        NetRequestBuilder.getInstance(context)
                .url(ServerUrls.buildUrl(ServerUrls.getServerUrl(), SERVICE, "/api/ad/guide/reward"))
                .json(json)
                .success((Response.Listener<JSONObject>) response -> showReward(response != null ? response.optInt("coin") : 0))
                .fail(e -> LogUtils.loge(TAG, "guide reward " + e.getMessage())).build().request();
    }

    private void showReward(int coin) {
        Activity activity = SceneAdSdk.getTopActivity();
        if (activity == null || coin <= 0) {
            return;
        }
        // Any earlier reward overlay is removed first, so two never stack.
        removeRewardView();
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        rewardView = (GuideClickAdRewardView) LayoutInflater.from(activity).inflate(R.layout.scenesdk_guide_click_ad_reward_view, root, false);
        rewardView.setRewardAmount(coin);
        root.addView(rewardView);
    }

    public void onRewardCountdownFinished() {
        removeRewardView();
    }

    private void removeRewardView() {
        if (rewardView != null && rewardView.getParent() != null) {
            ((ViewGroup) rewardView.getParent()).removeView(rewardView);
        }
        rewardView = null;
    }
}
