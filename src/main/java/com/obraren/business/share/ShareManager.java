/*
 * A single shared builder. with() sets the context and clears everything else, the setters fill in
 * content, type and title, and a share call turns the content into text and passes it to
 * UMShareAPI for the platform chosen by type. All of this state lives in the singleton, so the
 * setters must follow with() and come before the share call, and a second with() replaces the
 * first caller's values. After release() drops the context, share calls report an error instead of
 * sending.
 */
package com.obraren.business.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * 分享：with(context).setContent(..).setType(..).setTitle(..)后调用share / shareText / shareImage。
 * type：1微信好友 2朋友圈 3QQ 4QQ空间 5微博
 */
public class ShareManager {

    private static ShareManager instance;

    private Context context;
    private String content;
    private int type;
    private String title;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void release() {
        context = null;
        content = null;
        title = null;
        type = 0;
    }

    public ShareManager with(Context context) {
        this.context = context;
        this.content = null;
        this.title = null;
        this.type = 0;
        return this;
    }

    public ShareManager setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareManager setType(int type) {
        this.type = type;
        return this;
    }

    public ShareManager setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 分享网页，content为 {"title","content","url","imgUrl"}
     */
    public void share(UMShareListener listener) {
        String text = content;
        try {
            JSONObject json = new JSONObject(content);
            // The JSON title wins over the one set by setTitle. For
            // {"title":"T","content":"C","url":"U"} the text is T, C and U on three lines; a
            // missing content or url leaves an empty line.
            String shareTitle = json.optString("title", title);
            text = shareTitle + "\n" + json.optString("content") + "\n" + json.optString("url");
        } catch (Exception ignored) {
        }
        send(text, listener);
    }

    /**
     * 分享文字，content为 {"content"}，没有时分享整段内容
     */
    public void shareText(UMShareListener listener) {
        String text = content;
        try {
            // Falls back to the whole content both when the "content" key is missing and when
            // parsing fails.
            text = new JSONObject(content).optString("content", content);
        } catch (Exception ignored) {
        }
        send(text, listener);
    }

    public void shareImage(Bitmap bitmap, UMShareListener listener) {
        if (bitmap == null) {
            if (listener != null) {
                // A null bitmap is reported to the listener as an error, and nothing is sent.
                listener.onError(getPlatform(), new IllegalArgumentException("no image"));
            }
            return;
        }
        send("image " + bitmap.getWidth() + "x" + bitmap.getHeight(), listener);
    }

    private void send(String text, UMShareListener listener) {
        // context is null before the first with() and after release(), so a send at those times
        // only reports an error.
        if (context == null) {
            if (listener != null) {
                listener.onError(getPlatform(), new IllegalStateException("share released"));
            }
            return;
        }
        // An empty text falls back to the title.
        UMShareAPI.get(context).share(getPlatform(), TextUtils.isEmpty(text) ? title : text, listener);
    }

    private SHARE_MEDIA getPlatform() {
        switch (type) {
            case 2:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 3:
                return SHARE_MEDIA.QQ;
            case 4:
                return SHARE_MEDIA.QZONE;
            case 5:
                return SHARE_MEDIA.SINA;
            default:
                // Type 1, 0 or any unknown value maps to WeChat friends.
                return SHARE_MEDIA.WEIXIN;
        }
    }
}
