/*
 * Bean for a withdrawal result carrying only the remaining coin balance; Serializable so it can
 * travel in a Bundle or Intent extra.
 */
package com.obraren.sceneadsdk.withdraw.data;

import java.io.Serializable;

/**
 * 提现结果
 */
public class WithdrawBean implements Serializable {

    /**
     * 提现后剩余的金币
     */
    private int remainderCoin;

    public int getRemainderCoin() {
        return remainderCoin;
    }

    public void setRemainderCoin(int remainderCoin) {
        this.remainderCoin = remainderCoin;
    }
}
