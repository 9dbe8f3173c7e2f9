package com.obraren.sceneadsdk.externalAd.data;

import java.io.Serializable;

/**
 * 启动广告的返币结果
 */
public class CoinRewardBean implements Serializable {

    private int awardCoin;

    private String coinName;

    public int getAwardCoin() {
        return awardCoin;
    }

    public void setAwardCoin(int awardCoin) {
        this.awardCoin = awardCoin;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }
}
