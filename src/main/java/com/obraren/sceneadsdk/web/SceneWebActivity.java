/*
 * A full-screen web page with a back button and a title that follows the page's title. The URL and
 * the phead choice arrive as intent extras and are handed to a SceneWebFragment. Back first walks
 * the page's history and only then closes the activity.
 */
package com.obraren.sceneadsdk.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import androidx.fragment.app.FragmentActivity;

/**
 * 带标题栏的场景SDK网页，内容为{@link SceneWebFragment}
 */
public class SceneWebActivity extends FragmentActivity {

    private static final String KEY_HTML_URL = "htmlUrl";
    private static final String KEY_WITH_HEAD = "withHead";

    private SceneWebFragment webFragment;

    public static void start(Context context, String htmlUrl, boolean withHead) {
        Intent intent = new Intent(context, SceneWebActivity.class);
        intent.putExtra(KEY_HTML_URL, htmlUrl);
        intent.putExtra(KEY_WITH_HEAD, withHead);
        // NEW_TASK lets callers start this activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_activity_web);
        final TextView titleTv = findViewById(R.id.tv_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        webFragment = SceneWebFragment.newInstance();
        // The fragment is configured before the commit, so its fields are set by the time it
        // builds its view and loads. withHead defaults to false.
        webFragment.setUrl(getIntent().getStringExtra(KEY_HTML_URL));
        webFragment.setWithHead(getIntent().getBooleanExtra(KEY_WITH_HEAD, false));
        webFragment.setLoadListener(new WebLoadListenerAdapter() {
            @Override
            public void onReceivedTitle(String title) {
                titleTv.setText(title);
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.web_container, webFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Web history is used up first; the activity closes only once the fragment can no longer
        // go back.
        if (webFragment == null || !webFragment.goBack()) {
            super.onBackPressed();
        }
    }
}
