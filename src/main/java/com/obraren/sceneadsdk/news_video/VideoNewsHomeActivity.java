/*
 * Hosts the video list fragment below a title bar whose back button finishes the activity.
 */
package com.obraren.sceneadsdk.news_video;

import android.os.Bundle;
import android.view.View;

import com.obraren.sceneadsdk.R;
import androidx.fragment.app.FragmentActivity;
import com.obraren.sceneadsdk.news_video.fragment.VideoNewsListFragment;

/**
 * 小视频首页：标题栏加小视频列表
 */
public class VideoNewsHomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_video_news_home);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the one already added.
        if (savedInstanceState == null) {
            VideoNewsListFragment fragment = VideoNewsListFragment.newInstance();
            fragment.setOpenFrom("小视频");
            getSupportFragmentManager().beginTransaction().add(R.id.video_news_container, fragment).commit();
        }
    }
}
