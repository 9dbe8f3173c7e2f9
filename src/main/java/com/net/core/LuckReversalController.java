/*
 * Runs the lucky card flip feature: it lays a card view over an activity, fetches lottery data,
 * and sends reward and click requests to the core service. After show adds the view,
 * requestLotteryData posts HomeDataEvent 0. On success it stores goldCardRatio and lotteryData,
 * posts event 1 and lets the view load its ads. On failure it posts 2 and dismisses the view.
 * Reward requests read the card type saved by recordCardType and the last lotteryData, and they
 * report the outcome as GoldRewardEvent 1 or 2.
 */
package com.net.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.luck_reversal.data.LuckReversalLotteryDataBean;
import com.obraren.sceneadsdk.luck_reversal.view.LuckReversalView;
import com.obraren.sceneadsdk.net.NetRequestBuilder;
import com.obraren.sceneadsdk.net.ServerUrls;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 幸运翻牌：展示卡片、请求抽奖数据（以 HomeDataEvent 发出）、金卡奖励和卡片类型记录
 */
public class LuckReversalController {

    private static final String TAG = "LuckReversal";
    private static final String SERVICE = "scenead_core_service";
    private static final String PREFS = "scenesdk_luck_reversal";
    private static final String KEY_CARD_TYPE = "card_type";

    private static volatile LuckReversalController instance;
    private final Context context;
    /** 抽中金卡的概率（百分比），随抽奖数据下发 */
    private double goldCardRatio;
    /**
     * Last parsed lottery data, shared by every show; it stays null until a request succeeds.
     */
    private LuckReversalLotteryDataBean lotteryData;

    private LuckReversalController(Context context) {
        // The application context lets the singleton outlive the activity passed to show.
        this.context = context.getApplicationContext();
    }

    public static LuckReversalController getInstance(Context context) {
        if (instance == null) {
            synchronized (LuckReversalController.class) {
                if (instance == null) {
                    instance = new LuckReversalController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 在页面上展示幸运翻牌卡片：请求抽奖数据后加载卡片广告，卡片关闭时移除
     */
    public LuckReversalView show(Activity activity) {
        // 卡片用 ImageLoader 显示广告图片
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        LuckReversalView view = (LuckReversalView) LayoutInflater.from(activity)
                .inflate(R.layout.sceneadsdk_luck_reversal_view, content, false);
        // inflate takes the content view only for layout params and does not attach, so the view
        // is added here and sits on top of the page.
        content.addView(view);
        view.setCallback(() -> {
            // Removal and release happen together when the card closes, so a closed view is never
            // shown again.
            content.removeView(view);
            view.release();
        });
        requestLotteryData(view);
        return view;
    }

    /**
     * 抽奖数据（含金卡概率）到达后，卡片再加载决定卡片类型的广告
     */
    private void requestLotteryData(LuckReversalView view) {
        EventBus.getDefault().post(new HomeDataEvent(0, null));
        request("/api/luckReversal/lotteryData", new JSONObject(), response -> {
            // A reply without goldCardRatio sets the ratio to 0, the same as the field's default.
            goldCardRatio = response.optDouble("goldCardRatio", 0);
            lotteryData = JSON.parseObject(response.toString(), LuckReversalLotteryDataBean.class);
            EventBus.getDefault().post(new HomeDataEvent(1, lotteryData));
            view.initAds();
        }, error -> {
            EventBus.getDefault().post(new HomeDataEvent(2, null));
            view.dismiss();
        });
    }

    public double getGoldCardRatio() {
        return goldCardRatio;
    }

    /**
     * 金卡：安装打开广告应用后领取奖励
     */
    public void claimInstallReward() {
        JSONObject json = new JSONObject();
        try {
            // The card type comes from recordCardType and is 0 if none was ever recorded.
            json.put("cardType", getCardType());
            // Before any lottery request succeeds, coinDetailId is sent as 0.
            json.put("coinDetailId", lotteryData != null ? lotteryData.getCoinDetailId() : 0);
        } catch (JSONException ignored) {
        }
        request("/api/luckReversal/installReward", json,
                response -> EventBus.getDefault().post(new GoldRewardEvent(1)),
                error -> EventBus.getDefault().post(new GoldRewardEvent(2)));
    }

    /**
     * 金卡（点击广告型）：点击广告并停留后领取奖励
     */
    public void requestGoldCardReward(long goldCardId) {
        request("/api/luckReversal/goldCardReward", goldCardJson(goldCardId),
                response -> EventBus.getDefault().post(new GoldRewardEvent(1)),
                error -> EventBus.getDefault().post(new GoldRewardEvent(2)));
    }

    public void reportGoldCardClick(long goldCardId) {
        // Click reports need no result: success is ignored, and failure is only logged.
        request("/api/luckReversal/goldCardClick", goldCardJson(goldCardId), response -> {
        }, error -> LogUtils.loge(TAG, "goldCardClick " + error.getMessage()));
    }

    public void recordCardType(int cardType) {
        // Kept in its own preferences file, so the value survives restarts until
        // claimInstallReward reads it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_CARD_TYPE, cardType).apply();
    }

    private int getCardType() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_CARD_TYPE, 0);
    }

    private JSONObject goldCardJson(long goldCardId) {
        JSONObject json = new JSONObject();
        try {
            // The key is a constant non-null string, so this put does not reach the catch.
            json.put("goldCardId", goldCardId);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Every call goes to the same service with a JSON body, and both listeners are passed through
     * unchanged.
     */
    private void request(String path, JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetRequestBuilder.getInstance(context)
                .url(ServerUrls.buildUrl(ServerUrls.getServerUrl(), SERVICE, path))
                .json(json)
                .success(listener)
                .fail(errorListener)
                .build().request();
    }
}
