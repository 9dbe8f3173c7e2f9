/*
 * Hosts a NewsHomeFragment with its close button shown and passes on the optional open-from extra.
 * The fragment is added only when there is no saved state. After recreation the fragment manager
 * restores the existing fragment, and adding it again would stack a second one.
 */
package com.obraren.sceneadsdk.news.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;

/**
 * 单独打开的资讯首页（带关闭按钮）
 */
public class NewsHomeActivity extends FragmentActivity {

    public static final String KEY_OPEN_FROM = "key_open_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_news_home);
        if (savedInstanceState == null) {
            NewsHomeFragment fragment = NewsHomeFragment.newInstance().showCloseBtn(true);
            String openFrom = getIntent().getStringExtra(KEY_OPEN_FROM);
            if (!TextUtils.isEmpty(openFrom)) {
                fragment.setOpenFrom(openFrom);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.news_home_container, fragment).commit();
        }
    }
}
