/*
 * Shows a web page fragment that fills the whole window, and lets the page handle the back key
 * before the activity does. On a fresh start it builds a CommonWebViewFragment and passes it the
 * intent's extras, or an empty Bundle. After the activity is recreated, it reuses the fragment the
 * FragmentManager restored.
 */
package com.obraren.web;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.business.web.WebViewContainerFragment;

/**
 * 网页页面：用{@link CommonWebViewFragment}显示htmlUrl，页面参数原样交给Fragment
 */
@Route(path = "/web/CommonWebViewActivity")
public class CommonWebViewActivity extends AppCompatActivity {

    private WebViewContainerFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change or a process restore, the FragmentManager has already
        // re-added the fragment, so adding a new one would stack two pages.
        Fragment saved = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (saved instanceof WebViewContainerFragment) {
            fragment = (WebViewContainerFragment) saved;
        } else {
            fragment = new CommonWebViewFragment();
            Bundle arguments = getIntent().getExtras();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // 网页先处理返回键
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
