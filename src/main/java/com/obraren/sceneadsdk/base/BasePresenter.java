package com.obraren.sceneadsdk.base;

import android.content.Context;

/**
 * MVP的Presenter，生命周期由BaseSimpleActivity转发
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected Context mContext;

    protected V mView;

    protected boolean mIsDestroy;

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
    }

    void destroy() {
        mIsDestroy = true;
        onDestroy();
        mView = null;
    }

    protected abstract void onDestroy();

    protected abstract void onResume();

    protected abstract void onPause();
}
