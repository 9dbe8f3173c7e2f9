package com.obraren.sceneadsdk.coin.data;

import java.io.Serializable;

/**
 * 一次加金币的明细
 */
public class AddCoinDetailBean implements Serializable {

    /**
     * 实际到账的金币数
     */
    private int actualCoin;

    public int getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(int actualCoin) {
        this.actualCoin = actualCoin;
    }
}
