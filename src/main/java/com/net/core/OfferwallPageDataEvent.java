/*
 * Immutable EventBus payload for the offerwall home load. OfferwallManager posts type 1 with the
 * parsed bean, or type 2 with null data.
 */
package com.net.core;

import com.obraren.sceneadsdk.offerwall.data.OfferwallHomeDataBean;

/**
 * 积分墙首页数据：type 1 加载成功，2 加载失败
 */
public class OfferwallPageDataEvent {

    private final int type;

    private final OfferwallHomeDataBean data;

    public OfferwallPageDataEvent(int type, OfferwallHomeDataBean data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public OfferwallHomeDataBean getData() {
        return data;
    }
}
