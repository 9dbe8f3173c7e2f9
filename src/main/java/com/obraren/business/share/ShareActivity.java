/*
 * Reads the share payload from the "sharecontent" extra, shows its title and offers three
 * platforms. Each button passes the payload to ShareManager with its type (1, 2 or 3) and receives
 * the result itself. A successful share shows a toast and closes the page; a failed one shows a
 * toast and keeps the page open.
 */
package com.obraren.business.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * 分享页：sharecontent为网页给的分享内容 {"title",.., "content":{..}}，选择平台后通过ShareManager分享
 */
@Route(path = "/business/share/ShareActivity")
public class ShareActivity extends AppCompatActivity {

    private String shareTitle;
    private String shareContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_share);
        String raw = getIntent().getStringExtra("sharecontent");
        // The raw extra is the fallback payload: if it is not JSON, the exception is caught and
        // the raw text is shared with no title. If the extra is missing, parsing throws and both
        // fields stay null.
        shareContent = raw;
        try {
            JSONObject json = new JSONObject(raw);
            JSONObject content = json.optJSONObject("content");
            if (content != null) {
                // For {"title":"A","content":{"url":"u"}} the shared payload becomes {"url":"u"}.
                // Since the inner object has no title, the title falls back to "A".
                shareContent = content.toString();
            }
            // An inner title wins over the outer one; without an inner object, only the outer
            // title is used.
            shareTitle = content != null ? content.optString("title", json.optString("title")) : json.optString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.share_title)).setText(shareTitle);
        findViewById(R.id.share_wechat).setOnClickListener(new ShareClick(1));
        findViewById(R.id.share_moments).setOnClickListener(new ShareClick(2));
        findViewById(R.id.share_qq).setOnClickListener(new ShareClick(3));
    }

    private class ShareClick implements View.OnClickListener, UMShareListener {
        private final int type;

        ShareClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // with() clears the manager's previous context, content, type and title, so each click
            // starts from this page's values only.
            ShareManager.getInstance().with(ShareActivity.this).setContent(shareContent).setType(type)
                    .setTitle(shareTitle).share(this);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.makeText(ShareActivity.this, getString(R.string.share_success), Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.makeText(ShareActivity.this, getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }
}
