// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): one instance per process holding the
// share settings. No platform app is here, so a share reports success to its UMShareListener.
package com.umeng.socialize;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;
    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        // The config is only stored and never read in this stub, unlike Umeng, which applies it to
        // later sharing and login.
        this.shareConfig = config;
    }

    /** Shares the content to the platform: onStart now, onResult on the main thread. */
    public void share(final SHARE_MEDIA platform, String content, final UMShareListener listener) {
        Log.i("UMShareAPI", "share to " + platform + ": " + content);
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(platform);
            }
        });
    }
}
