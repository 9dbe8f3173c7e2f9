/*
 * Immutable event that carries a reward status code and an optional coin amount. The one-argument
 * constructor leaves the amount null.
 */
package com.net.core;

/**
 * 阅读资讯奖励状态：0 开始上报，1 上报成功（data 为到账金币），2 上报失败
 */
public class NewsRewardEvent {

    private final int type;

    private final Integer data;

    public NewsRewardEvent(int type) {
        this(type, null);
    }

    public NewsRewardEvent(int type, Integer data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Integer getData() {
        return data;
    }
}
