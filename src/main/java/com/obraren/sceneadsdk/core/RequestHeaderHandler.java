package com.obraren.sceneadsdk.core;

import org.json.JSONObject;

/**
 * 提供SDK请求的header（{@link SceneAdSdk#getRequestHeader()}）
 */
public interface RequestHeaderHandler {
    JSONObject getHeader();
}
