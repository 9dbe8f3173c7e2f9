/*
 * Logs each lock-screen state change under the "LockScreen" tag and, when asked, shows the same
 * text as a short toast posted through ThreadUtils.runInUIThread. The singleton keeps only the
 * application context, taken from the context passed on the first getInstance call; later contexts
 * are ignored.
 */
package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;
import android.widget.Toast;

import com.net.core.ThreadUtils;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 锁屏状态变化的提示：记录日志，needToast为true时同时弹出toast
 */
public class LockScreenNotifier {

    private static volatile LockScreenNotifier instance;

    private final Context context;

    private LockScreenNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LockScreenNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (LockScreenNotifier.class) {
                if (instance == null) {
                    instance = new LockScreenNotifier(context);
                }
            }
        }
        return instance;
    }

    public void show(final String state, boolean needToast) {
        LogUtils.logi("LockScreen", "锁屏" + state);
        if (needToast) {
            ThreadUtils.runInUIThread(() -> Toast.makeText(context, "锁屏" + state, Toast.LENGTH_SHORT).show());
        }
    }
}
