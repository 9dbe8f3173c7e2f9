/*
 * Bean holding the coin amount granted when a draw's reward is collected; it reads 0 until set.
 */
package com.obraren.sceneadsdk.wheel.data;

/**
 * 领取的抽奖奖励
 */
public class WheelGetReward {

    private int awardCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }
}
