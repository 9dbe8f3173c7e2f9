/*
 * Immutable event with an int type set once, read by getType.
 */
package com.net.core;

/**
 * 金卡奖励结果：1 领取成功，2 领取失败
 */
public class GoldRewardEvent {

    private final int type;

    public GoldRewardEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
