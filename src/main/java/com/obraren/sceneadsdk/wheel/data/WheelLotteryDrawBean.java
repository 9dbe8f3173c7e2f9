/*
 * Plain bean for one draw result; all three ints read 0 until set, and lessLotteryCount has the
 * same name and type as the count field in WheelDataBean.
 */
package com.obraren.sceneadsdk.wheel.data;

/**
 * 一次抽奖的结果：抽中的奖品id、领奖用的奖励记录id、剩余次数
 */
public class WheelLotteryDrawBean {

    private int hitId;
    /**
     * Identifies the reward record, kept apart from hitId, which names the prize.
     */
    private int coinDetailId;
    private int lessLotteryCount;

    public int getHitId() {
        return hitId;
    }

    public void setHitId(int hitId) {
        this.hitId = hitId;
    }

    public int getCoinDetailId() {
        return coinDetailId;
    }

    public void setCoinDetailId(int coinDetailId) {
        this.coinDetailId = coinDetailId;
    }

    public int getLessLotteryCount() {
        return lessLotteryCount;
    }

    public void setLessLotteryCount(int lessLotteryCount) {
        this.lessLotteryCount = lessLotteryCount;
    }
}
