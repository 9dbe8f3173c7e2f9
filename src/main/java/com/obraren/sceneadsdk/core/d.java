package com.obraren.sceneadsdk.core;

/**
 * SceneAdParams.builder().a(d) 的参数类型；调用方只传 null
 */
public interface d {
}
