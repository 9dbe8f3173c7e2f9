package com.obraren.sceneadsdk.core;

/**
 * SceneAdParams.builder().a(ExtraHandler) 的参数类型；调用方只传 null
 */
public interface ExtraHandler {
}
