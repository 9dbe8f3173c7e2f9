/*
 * Shows a direct ad plan full screen: the plan comes from the key_data Serializable extra and the
 * callback from RewardVideoListenerHolder, which is cleared at once so a later page can't reuse
 * it. The layout is built in code as an optional video, the detail text, an action button and a
 * close button. The page then registers with EventBus, calls onShow and reports the show. Clicks
 * open the plan's launch URI, a matching install event is reported, and closing calls onClose once
 * before finishing.
 */
package com.obraren.sceneadsdk.zhike_ad.view.reward_video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.core.AdPlanReporter;
import com.net.core.AppInstallEvent;
import com.net.core.RewardAd;
import com.net.core.VideoCache;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 直客激励视频页：播放素材视频，按钮打开广告的跳转协议，关闭即完成。展示、点击和应用安装上报给广告计划
 */
public class RewardVideoAdActivity extends Activity {

    private AdPlanDto adPlan;
    private RewardAd.RewardAdListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adPlan = (AdPlanDto) getIntent().getSerializableExtra("key_data");
        listener = RewardVideoListenerHolder.getInstance().getListener();
        // Cleared before the null check, so the holder never keeps a callback even when the page
        // ends early.
        RewardVideoListenerHolder.getInstance().setListener(null);
        if (adPlan == null) {
            finish();
            return;
        }
        MaterialDto material = adPlan.getMaterialDto();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (material != null && !TextUtils.isEmpty(material.getVideo())) {
            VideoView videoView = new VideoView(this);
            File cache = VideoCache.getInstance(getApplication()).getCacheFile(material.getVideo());
            // A cached file for the video URL is played when it exists; otherwise the URL itself
            // is given to the player.
            videoView.setVideoURI(cache.exists() ? Uri.fromFile(cache) : Uri.parse(material.getVideo()));
            root.addView(videoView);
            videoView.start();
        }
        TextView title = new TextView(this);
        TextView button = new TextView(this);
        TextView close = new TextView(this);
        if (material != null) {
            title.setText(material.getDetail());
            button.setText(material.getButton());
        }
        close.setText("关闭");
        button.setOnClickListener(v -> onAdClick());
        close.setOnClickListener(v -> onBackPressed());
        root.addView(title);
        root.addView(button);
        root.addView(close);
        setContentView(root);

        EventBus.getDefault().register(this);
        if (listener != null) {
            listener.onShow();
        }
        AdPlanReporter.getInstance(this).reportAdShow(adPlan);
    }

    private void onAdClick() {
        if (listener != null) {
            listener.onClick();
        }
        AdPlanReporter.getInstance(this).reportAdClick(adPlan);
        // No ResourceDto or an empty launch means the click is only reported and nothing opens.
        String launch = adPlan.getResourceDto() != null ? adPlan.getResourceDto().getLaunch() : null;
        if (!TextUtils.isEmpty(launch)) {
            try {
                // NEW_TASK makes the target start in its own task; a failure to start is
                // swallowed, leaving the ad page open.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(launch)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
                // 没有可打开的应用
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInstall(AppInstallEvent event) {
        // Only events whose package name equals the plan's packageName count, and a plan without
        // ResourceDto reports nothing.
        if (adPlan.getResourceDto() != null && event != null
                && TextUtils.equals(adPlan.getResourceDto().getPackageName(), event.getPackageName())) {
            AdPlanReporter.getInstance(this).reportAppInstall(adPlan);
        }
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onClose();
            // Nulled so onClose fires at most once, even if back is pressed again before the page
            // goes.
            listener = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
