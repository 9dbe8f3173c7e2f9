/*
 * An ImageView that loads a remote image into itself through Glide.
 */
package com.obraren.sceneadsdk.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 显示网络图片（包括gif动图）的ImageView
 */
public class SceneGifView extends AppCompatImageView {

    public SceneGifView(Context context) {
        super(context);
    }

    /**
     * 加载图片地址，gif会自动播放
     */
    public void setImage(String url) {
        // A null or empty URL leaves the current image as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Glide is bound to the application context, so the load does not follow an activity's
        // lifecycle.
        Glide.with(getContext().getApplicationContext()).load(url).into(this);
    }
}
