/*
 * Reward video ad that starts caching its video as soon as it is built. On show it hands its
 * listener to a global holder and opens RewardVideoAdActivity with the ad plan as an extra.
 * onDestroy releases the cache entry for the same video URL.
 */
package com.net.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.view.reward_video.RewardVideoAdActivity;
import com.obraren.sceneadsdk.zhike_ad.view.reward_video.RewardVideoListenerHolder;

/**
 * 激励视频广告
 */
public class RewardVideoAd implements RewardAd {
    private RewardAd.RewardAdListener listener;
    private AdPlanDto adPlan;

    public RewardVideoAd(AdPlanDto adPlan) {
        this.adPlan = adPlan;
        // The plan and its material must be non-null here, since the video URL is read right away.
        preloadVideo(adPlan.getMaterialDto().getVideo());
    }

    private void preloadVideo(String videoUrl) {
        Application app = SceneAdSdk.getApplication();
        VideoCache cache = VideoCache.getInstance(app);
        // 过滤已经缓存的
        if (TextUtils.isEmpty(videoUrl)) {
            LogUtils.loge(null, "videoUrl 为空，跳过缓存和预加载");
            return;
        }

        boolean isCached = cache.isCached(videoUrl);
        boolean isPreloading = cache.isPreloading(videoUrl);
        // A preload starts only when the URL is neither cached nor already preloading.
        if (!isCached && !isPreloading) {
            LogUtils.logi(null, "开始预加载视频：" + videoUrl);
            cache.preload(app, videoUrl);
        } else if (isCached) {
            LogUtils.logw(null, "视频已缓存存在本地，无需预加载：" + videoUrl);
        } else if (isPreloading) {
            LogUtils.logw(null, "视频已预加载，本次不需要再预加载");
        }
    }


    @Override
    public void onDestroy() {
        // These checks cover a plan or material with no video, matching the empty-URL skip in
        // preloadVideo.
        if (adPlan != null && adPlan.getMaterialDto() != null) {
            if (!TextUtils.isEmpty(adPlan.getMaterialDto().getVideo())) {
                VideoCache.getInstance(SceneAdSdk.getApplication())
                        .release(adPlan.getMaterialDto().getVideo());
            }
        }
    }

    @Override
    public void setListener(RewardAd.RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Context context) {
        // 将监听交给全局持有者，本对象不再引用
        RewardVideoListenerHolder.getInstance().setListener(listener);
        // The listener is handed over once; it must be set again before another show, or the
        // holder receives null.
        listener = null;

        Intent intent = new Intent();
        intent.setClass(context, RewardVideoAdActivity.class);
        // NEW_TASK lets a non-Activity context, such as the Application, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_data", adPlan);
        context.startActivity(intent);
    }
}
