/*
 * Adds a title-bar step to BaseTransparentActivity's page setup: after the content view and
 * initView, the page is asked once for its options and its title is set.
 */
package com.obraren.business.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A page with a title bar; titleBarOptions() null means no title bar.
 */
public abstract class BaseTitleBarActivity extends BaseTransparentActivity {

    @Nullable
    protected abstract TitleBarOptions titleBarOptions();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarOptions options = titleBarOptions();
        if (options == null) {
            // getSupportActionBar() is null under a theme without an action bar, so the check
            // keeps hide() from failing there.
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } else {
            setTitle(options.title);
        }
    }
}
