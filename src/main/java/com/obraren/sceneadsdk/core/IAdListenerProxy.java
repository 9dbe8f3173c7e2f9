package com.obraren.sceneadsdk.core;

/**
 * 包装调用方回调的代理
 */
public interface IAdListenerProxy extends IAdListener {

    IAdListener getSourceListener();
}
