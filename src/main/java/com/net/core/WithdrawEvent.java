/*
 * Immutable withdrawal status code together with its WithdrawBean.
 */
package com.net.core;

import com.obraren.sceneadsdk.withdraw.data.WithdrawBean;

/**
 * 提现状态：2 为提现成功，带剩余金币
 */
public class WithdrawEvent {

    private final int status;

    /**
     * May be null; it is not checked here.
     */
    private final WithdrawBean withdrawBean;

    public WithdrawEvent(int status, WithdrawBean withdrawBean) {
        this.status = status;
        this.withdrawBean = withdrawBean;
    }

    public int getStatus() {
        return status;
    }

    public WithdrawBean getWithdrawBean() {
        return withdrawBean;
    }
}
