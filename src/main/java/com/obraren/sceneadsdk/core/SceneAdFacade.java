package com.obraren.sceneadsdk.core;

import android.content.Context;

import com.obraren.sceneadsdk.net.ResultCallback;

/**
 * 通过{@link SceneAdSdk#registerFacade}注册的调用方：保存其context和结果回调
 */
public class SceneAdFacade {

    private final Context context;
    private final ResultCallback listener;

    public SceneAdFacade(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }
}
