package com.obraren.sceneadsdk.hudong_ad.data;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

/**
 * 互动广告：入口图片，点击打开活动页
 */
public class HdAdData implements Serializable {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 点击入口视图时打开活动页
     */
    public void bindView(View view) {
        view.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    v.getContext().startActivity(intent);
                } catch (Exception ignored) {
                    // 没有可打开链接的应用
                }
            }
        });
    }
}
