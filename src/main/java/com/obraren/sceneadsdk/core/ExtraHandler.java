package com.obraren.sceneadsdk.core;

/**
 * SceneAdParams.builder().extraHandler(ExtraHandler) 的参数类型；调用方只传 null
 */
public interface ExtraHandler {
}
