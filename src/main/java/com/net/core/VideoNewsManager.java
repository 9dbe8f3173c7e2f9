/*
 * Tracks a persisted watch-reward progress for short videos and reports the watch task through
 * CoinApi once it reaches 100. It also pages the video list through NewsApi and remembers whether
 * the swipe guide was shown. The progress and the guide flag live in one SharedPreferences file,
 * and the progress is loaded into memory once, when the singleton is built.
 */
package com.net.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.coin.data.AddCoinDetailBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.news_video.data.VideoItemBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;

/**
 * 小视频：观看奖励进度（满100上报观看任务）与滑动引导是否已展示
 */
public class VideoNewsManager {

    /**
     * 观看小视频任务的action id
     */
    public static final int REWARD_ACTION_ID = 10036;

    public static final String FINISH_WATCH_TASK = "完成观看小视频";

    private static volatile VideoNewsManager instance;

    private final SharedPreferences preferences;

    private final CoinApi coinApi;

    private final NewsApi newsApi;

    /**
     * In-memory copy of the stored progress, updated on every write.
     */
    private float rewardProgress;

    /**
     * 上报中，不再重复上报
     */
    private volatile boolean loading;

    private VideoNewsManager(Context context) {
        Context appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("scene_adk_news", Context.MODE_PRIVATE);
        coinApi = new CoinApi(appContext);
        newsApi = new NewsApi(appContext);
        // Starts from the stored value, 0 on first run, so progress survives restarts.
        rewardProgress = preferences.getFloat("key_video_reward_progress", 0);
    }

    public static VideoNewsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoNewsManager.class) {
                if (instance == null) {
                    instance = new VideoNewsManager(context);
                }
            }
        }
        return instance;
    }

    public float getRewardProgress() {
        return rewardProgress;
    }

    /**
     * 设置观看奖励进度，达到100时上报观看任务；成功后进度归0并发出WatchVideoRewardEvent(1, 0)
     */
    public void setRewardProgress(float progress) {
        rewardProgress = progress;
        // The value is saved before the threshold check, so 120 is stored as 120 and stays there
        // if the report fails.
        preferences.edit().putFloat("key_video_reward_progress", progress).apply();
        // loading blocks a second report while one is in flight. A failed report leaves progress
        // at or above 100, so the next call with such a value reports again.
        if (progress >= 100 && !loading) {
            reportWatchTask();
        }
    }

    private void reportWatchTask() {
        loading = true;
        coinApi.reportTask(REWARD_ACTION_ID, 0, FINISH_WATCH_TASK, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
                AddCoinDetailBean detail = userInfoBean.getUserCoinDetail();
                // Success is judged only by a non-null coin detail; without one, progress keeps
                // its value and no event is posted.
                if (detail != null) {
                    setRewardProgress(0);
                    EventBus.getDefault().post(new WatchVideoRewardEvent(1, 0));
                }
                // Cleared after the reset, so the nested setRewardProgress(0) still sees loading
                // as true; 0 would not start a report in any case.
                loading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
            }
        });
    }

    /**
     * 分页加载小视频列表，结果在主线程回调
     */
    public void loadVideoList(int page, final ResultCallback<List<VideoItemBean>> callback) {
        newsApi.loadVideoList(page, NewsManager.PAGE_SIZE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing list field parses as an empty array and gives an empty list rather
                // than null.
                final List<VideoItemBean> list = JSON.parseArray(response.optString("list", "[]"), VideoItemBean.class);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(list);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(error.getMessage());
                    }
                });
            }
        });
    }

    public boolean isGuideShown() {
        // False until setGuideShown is called; nothing here clears the flag.
        return preferences.getBoolean("key_video_guide_shown", false);
    }

    public void setGuideShown() {
        preferences.edit().putBoolean("key_video_guide_shown", true).apply();
    }
}
