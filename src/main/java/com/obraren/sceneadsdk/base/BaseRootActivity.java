package com.obraren.sceneadsdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.net.core.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置getLayoutId()的布局后调用initViewAndData()
 */
public abstract class BaseRootActivity extends Activity {

    private boolean mIsDestroy;

    private final List<Runnable> mPendingRunnables = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isHidePageAnim()) {
            overridePendingTransition(0, 0);
        }
        setContentView(getLayoutId());
        initViewAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViewAndData();

    /**
     * 为true时打开和关闭页面都没有切换动画
     */
    protected boolean isHidePageAnim() {
        return false;
    }

    public boolean isDestroyedOrFinishing() {
        return mIsDestroy || isFinishing();
    }

    protected void runInUIThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }

    /**
     * 页面销毁时未执行的会被移除
     */
    protected void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        mPendingRunnables.add(runnable);
        ThreadUtils.postDelayed(runnable, delayMillis);
    }

    @Override
    public void finish() {
        super.finish();
        if (isHidePageAnim()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        mIsDestroy = true;
        for (Runnable runnable : mPendingRunnables) {
            ThreadUtils.removeCallbacks(runnable);
        }
        mPendingRunnables.clear();
        super.onDestroy();
    }
}
