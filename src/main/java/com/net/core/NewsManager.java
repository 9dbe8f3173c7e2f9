/*
 * Single process-wide hub for the news feature: it loads the home page and paged and per-category
 * lists through NewsApi, and tracks a reading progress value that reports a coin task when it
 * reaches 100. Home data fills cached counters and the news type, which later category requests
 * send along, so loadNewsHome should run first. List failures and coin failures each have a flag
 * that lets NetErrorHandler run once until the next success clears it. Results reach listeners on
 * the UI thread, reward states go out as EventBus events, and video-tab time and progress-view
 * offsets persist in the "scene_adk_news" preferences.
 */
package com.net.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import androidx.annotation.IntRange;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.coin.data.AddCoinDetailBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.net.NetErrorHandler;
import com.obraren.sceneadsdk.news.home.data.NewsHomeDataBean;
import com.obraren.sceneadsdk.news.home.data.NewsListData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * description:资讯管理类
 */
public class NewsManager {
    /**
     * 获取金币的action id
     */
    public static final int REWARD_ACTION_ID = 10035;

    /**
     * 完成阅读资讯任务
     */
    public static final String FINISH_READ_TASK = "完成阅读";

    /**
     * 每页数量
     */
    public static final int PAGE_SIZE = 20;

    private Context context;

    /**
     * True while a reading-task report is in flight; setProgress checks it, so reaching 100 again
     * during a report does not start a second one.
     */
    private volatile boolean loading;

    private final NewsApi newsApi;

    private final CoinApi coinApi;

    private static volatile NewsManager instance;

    /**
     * 进度
     */
    private float progress;

    /**
     * Package-private so both list response listeners can reset it. It becomes true once a list
     * failure has gone to NetErrorHandler, which suppresses later list failures until a list
     * request succeeds.
     */
    boolean listErrorShown;

    /**
     * Same suppression for coin task reports, reset by a successful report.
     */
    private boolean coinErrorShown;

    /**
     * Boxed so null can mean the value has not yet been read from preferences.
     */
    private Long lastVideoTabTime;

    /**
     * 每日资讯广告可曝光数
     */
    private int everydayTotalAdCount;

    /**
     * 假loading随机率
     */
    private int fakeLoadingRate;

    /**
     * 今日完成阅读资讯任务数
     */
    private int todayTotal;

    /**
     * 资讯类别
     */
    private String newsType;

    /**
     * Keeps the application context so the singleton does not hold an Activity.
     */
    private NewsManager(Context context) {
        this.context = context.getApplicationContext();
        newsApi = new NewsApi(this.context);
        coinApi = new CoinApi(this.context);
    }

    /**
     * 获取实例
     *
     * @param context 上下文，可以是ApplicationContext
     */
    public static NewsManager getInstance(Context context) {
        // Double-checked locking with the volatile field, so concurrent first calls create only
        // one manager.
        if (instance == null) {
            synchronized (NewsManager.class) {
                if (instance == null) {
                    instance = new NewsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加载资讯首页数据
     *
     * @param listener 回调
     */
    public void loadNewsHome(final NewsHomeListener listener) {
        newsApi.loadHome(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Counters and the news type are stored only when a listener is present; without
                // one, the response is parsed and dropped.
                final NewsHomeDataBean data = JSON.parseObject(response.toString(), NewsHomeDataBean.class);
                if (listener != null) {
                    everydayTotalAdCount = data.getEverydayTotalAdCount();
                    todayTotal = data.getTodayTotal();
                    fakeLoadingRate = data.getFakeLoadingRate();
                    newsType = data.getType();
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded(data);
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                // Home errors always go to NetErrorHandler, unlike list errors, which
                // listErrorShown throttles.
                NetErrorHandler.handleNetError(context, error);
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error.getMessage());
                        }
                    });

                }
            }

        });

    }


    /**
     * 加载资讯
     *
     * @param page     第几页，第一页为1
     * @param pageSize 每页数量
     * @param listener 回调
     */
    public void loadNewsByPage(@IntRange(from = 1) final int page, final int pageSize, final NewsListListener listener) {
        // Pages use NewsPageResponseListener, which reads the list from the response's "data"
        // field rather than the whole body.
        newsApi.loadNewsPage(page, pageSize, new NewsPageResponseListener(NewsManager.this, listener, page), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Only the first failure in a row reaches NetErrorHandler, e.g. three failed page
                // loads show one error, and any successful list load in between resets this.
                if (!listErrorShown) {
                    NetErrorHandler.handleNetError(context, error);
                    listErrorShown = true;
                }
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error.getMessage());
                        }
                    });

                }
            }
        });

    }

    /**
     * 按分类加载数据
     *
     * @param classify 分类
     * @param page     第几页，第一页为1
     * @param pageSize 每页数量
     * @param listener 回调
     */
    public void loadNewsByCategory(String classify, @IntRange(from = 1) final int page,
                                   final int pageSize, final NewsListListener listener) {

        // newsType comes from the last home load that had a listener, and it is null before such a
        // load.
        newsApi.loadNewsList(classify, page, pageSize, newsType, new NewsListResponseListener(NewsManager.this, listener, page), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (!listErrorShown) {
                    NetErrorHandler.handleNetError(context, error);
                    listErrorShown = true;
                }
                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error.getMessage());
                        }
                    });

                }
            }
        });
    }

    /**
     * 上报完成阅读任务
     */
    public void completeReadingTask() {
        // Set before the request so that a setProgress call during the report cannot start another
        // one.
        loading = true;
        // Event 0 is posted before the request. On success, event 1 is posted with the coin
        // amount. Event 2 is posted when the response has no coin detail or the request fails.
        EventBus.getDefault().post(new NewsRewardEvent(0));
        coinApi.reportTask(REWARD_ACTION_ID, 0, FINISH_READ_TASK, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                coinErrorShown = false;
                UserInfoBean userInfoBean = JSON.parseObject(response.toString(), UserInfoBean.class);
                AddCoinDetailBean addCoinDetail = userInfoBean.getUserCoinDetail();
                if (addCoinDetail != null) {
                    int coin = addCoinDetail.getActualCoin();
                    // Progress resets to 0, which is below 100, so this call cannot start another
                    // report.
                    setProgress(0);
                    loading = false;
                    EventBus.getDefault().post(new NewsRewardEvent(1, coin));
                } else {
                    EventBus.getDefault().post(new NewsRewardEvent(2));
                    loading = false;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (!coinErrorShown) {
                    NetErrorHandler.handleNetError(context, error);
                    coinErrorShown = true;
                }
                EventBus.getDefault().post(new NewsRewardEvent(2));
                loading = false;
            }

        });

    }

    /**
     * 判断今天是否还未展示过视频tab
     *
     * @return 今天是否未展示
     */
    public boolean isNotShownToday() {
        // With no recorded time the value is 0, the epoch, which is never today, so this returns
        // true.
        return !DateUtils.isToday(getLastVideoTabTime());
    }

    /**
     * 记录打开视频tab时间
     */
    public void recordVideoTabTime() {
        // The in-memory value is updated along with the preference, so getLastVideoTabTime does
        // not read it again.
        lastVideoTabTime = System.currentTimeMillis();
        SharedPreferences preferences = context.getSharedPreferences("scene_adk_news", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("key_last_show_video_tab_time", lastVideoTabTime);
        editor.apply();
    }

    /**
     * 获取最后一次展示视频tab的时间
     *
     * @return 时间
     */
    public long getLastVideoTabTime() {
        // Read from preferences once, on first use, and cached afterwards.
        if (lastVideoTabTime == null) {
            SharedPreferences preferences = context.getSharedPreferences("scene_adk_news", Context.MODE_PRIVATE);
            lastVideoTabTime = preferences.getLong("key_last_show_video_tab_time", 0);
        }
        return lastVideoTabTime;
    }

    /**
     * 获取进度
     *
     * @return 进度，不超过100
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置进度，达到100时上报完成阅读任务
     *
     * @param cur 当前进度
     */
    public void setProgress(float cur) {
        // Values above 100 are clamped, e.g. setProgress(130) stores 100 and, when no report is
        // running, calls completeReadingTask; negative values pass through unchanged.
        progress = Math.min(cur, 100);
        if (progress >= 100 && !loading) {
            completeReadingTask();
        }
    }

    /**
     * 领取奖励
     *
     * @param listener 回调
     */
    public void claimCoins(final CoinCallback listener) {
        CoinManager.getInstance(context).earnCoins(10041, 1, "", new CoinCallback() {
            @Override
            public void onSuccess(UserInfoBean response) {
                // On success it calls newsApi.resetCache and increments today's finished-task
                // count before telling the caller, then posts a coin update event.
                newsApi.resetCache(null, null);
                todayTotal ++;
                if (listener != null) {
                    listener.onSuccess(response);
                }
                postCoinUpdate();
            }

            @Override
            public void onError(String message) {
                // Errors are only forwarded: no NetErrorHandler call and no counter changes.
                if (listener != null) {
                    listener.onError(message);
                }
            }
        });
    }

    private void postCoinUpdate() {
        EventBus.getDefault().post(new CoinUpdateEvent(1));
    }

    /**
     * 获取每日资讯广告可曝光数
     *
     * @return 可曝光数
     */
    public int getEverydayTotalAdCount() {
        return everydayTotalAdCount;
    }

    /**
     * 假loading随机率
     *
     * @return loading随机率
     */
    public int getFakeLoadingRate() {
        return fakeLoadingRate;
    }

    /**
     * 获取今日完成阅读资讯任务数
     *
     * @return 今日完成阅读资讯任务数
     */
    public int getTodayTotal() {
        return todayTotal;
    }

    /**
     * 设置每日资讯广告可曝光数
     *
     * @param everydayTotalAdCount 每日资讯广告可曝光数
     */
    public void setEverydayTotalAdCount(int everydayTotalAdCount) {
        this.everydayTotalAdCount = everydayTotalAdCount;
    }

    /**
     * 上报资讯列表浏览数
     *
     * @param newsName 资讯分类名称
     * @param newsPage 页码
     * @param listName 资讯列表来源
     */
    public void reportNewsListBrowse(String newsName, int newsPage, String listName) {
        // Any exception while building or tracking is printed and the event is dropped.
        try {
            JSONObject params = new JSONObject();
            params.put("news_classify", newsName);
            params.put("news_page", newsPage);
            params.put("list_place", listName);

            StatisticsReporter.getInstance(context).trackJson("browse_news_list", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报资讯详情页浏览数
     *
     * @param newsName     资讯名称
     * @param newsPosition 位置
     * @param isNewsList   从列表进入 true:列表进入；false:页面内跳转
     * @param headName     资讯来源
     * @param cover        封面
     * @param browseTime   浏览时间
     */
    public void reportNewsDetailBrowse(String newsName, int newsPosition, boolean isNewsList,
                                       String headName, String cover, long browseTime) {
        try {
            JSONObject object = new JSONObject();
            object.put("news_name", newsName);
            object.put("news_position", newsPosition);
            // from_state holds a fixed label chosen by isNewsList, and the cover argument is
            // stored under news_type.
            object.put("from_state", isNewsList ? "详情列表" : "页面内跳转");
            object.put("list_place", headName);
            object.put("news_type", cover);
            object.put("browse_duration", browseTime);

            StatisticsReporter.getInstance(context).trackJson("browse_news_detail", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图片样式
     *
     * @return 图片样式
     */
    public static String getCoverTypeLabel(NewsListData.NewsItemData item) {
        // Checks run in order, so earlier rules win. An item with type 1 is "banner" even if its
        // cover type is "4" or "video". Otherwise, an item with null or empty cover URLs is 无图,
        // and one with any URL is 左图.
        if (item == null) {
            return "";
        }

        if (item.getType() == 1) {
            return "banner";
        }

        if ("4".equals(item.getCoverType())) {
            return "三图";
        }

        if ("video".equals(item.getCoverType())) {
            return "视频";
        }

        if (item.getCoverUrls() == null || item.getCoverUrls().isEmpty()) {
            return "无图";
        }

        return "左图";
    }

    /**
     * 保存当次进度条View的偏移
     *
     * @param offsetX x偏移
     * @param offsetY y偏移
     */
    public void saveRewardProgressOffset(int offsetX, int offsetY) {
        SharedPreferences preferences = context.getSharedPreferences("scene_adk_news", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_news_reward_progress_view_offset_x", offsetX);
        editor.putInt("key_news_reward_progress_view_offset_y", offsetY);
        editor.apply();
    }

    /**
     * 获取当次进度条View的偏移
     *
     * @return 返回偏移数组
     */
    public int[] getRewardProgressOffset() {
        // Index 0 holds x and index 1 holds y, each 0 when never saved.
        int[] offsets = new int[2];
        SharedPreferences preferences = context.getSharedPreferences("scene_adk_news", Context.MODE_PRIVATE);
        offsets[0] = preferences.getInt("key_news_reward_progress_view_offset_x", 0);
        offsets[1] = preferences.getInt("key_news_reward_progress_view_offset_y", 0);
        return offsets;
    }


    public void setTodayTotal(int total) {
        todayTotal = total;
    }
}
