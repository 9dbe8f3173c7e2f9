/*
 * Process-wide holder of two lock-screen flags: whether the lock screen may show and whether its
 * welfare entrance is visible. getInstance builds the single instance with double-checked locking
 * on a volatile field, and the volatile flags make a write on one thread visible to reads on
 * others.
 */
package com.obraren.sceneadsdk.lockscreen;

import android.content.Context;

/**
 * 锁屏的开关和锁屏中福利入口的显示
 */
public class LockScreenManager {

    private static volatile LockScreenManager instance;

    private volatile boolean canShow;
    private volatile boolean welfareEntranceVisible;

    public static LockScreenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager();
                }
            }
        }
        return instance;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void setWelfareEntranceVisible(boolean welfareEntranceVisible) {
        this.welfareEntranceVisible = welfareEntranceVisible;
    }
}
