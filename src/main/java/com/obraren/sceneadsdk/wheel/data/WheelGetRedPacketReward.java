/*
 * Bean holding the coin amount a wheel red-packet reward returns; an unset amount reads as 0.
 */
package com.obraren.sceneadsdk.wheel.data;

/**
 * 转盘红包的奖励
 */
public class WheelGetRedPacketReward {

    private int awardCoin;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }
}
