package com.obraren.sceneadsdk.base;

import android.os.Bundle;

/**
 * 带Presenter的BaseRootActivity：onCreate时用getPresenter()创建mPresenter并转发生命周期
 */
public abstract class BaseSimpleActivity<P extends BasePresenter> extends BaseRootActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P getPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }
}
