/*
 * Serializable data for one luck-reversal draw: the coins won, the doubling multiple, whether a
 * splash ad follows closing, and ids for the coin record, business type, coin detail type and gold
 * card, read and written through plain accessors. Being Serializable lets it be put in an Intent
 * or Bundle.
 */
package com.obraren.sceneadsdk.luck_reversal.data;

import java.io.Serializable;

/**
 * 幸运翻牌的抽奖数据
 */
public class LuckReversalLotteryDataBean implements Serializable {

    /**
     * All fields start at 0 until set, so an unset multiple reads as 0, which the field comment
     * below treats as not doublable.
     */
    private int coin;
    /** 翻倍倍数，0 表示不可翻倍 */
    private int multiple;
    /** 1 时关闭卡片后展示开屏广告 */
    private int openScreen;
    private long coinDetailId;
    private int businessType;
    private int coinDetailType;
    private long goldCardId;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getOpenScreen() {
        return openScreen;
    }

    public void setOpenScreen(int openScreen) {
        this.openScreen = openScreen;
    }

    public long getCoinDetailId() {
        return coinDetailId;
    }

    public void setCoinDetailId(long coinDetailId) {
        this.coinDetailId = coinDetailId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getCoinDetailType() {
        return coinDetailType;
    }

    public void setCoinDetailType(int coinDetailType) {
        this.coinDetailType = coinDetailType;
    }

    public long getGoldCardId() {
        return goldCardId;
    }

    public void setGoldCardId(long goldCardId) {
        this.goldCardId = goldCardId;
    }
}
