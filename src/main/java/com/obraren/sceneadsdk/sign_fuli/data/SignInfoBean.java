/*
 * Sign-in status: whether the user signed in today and the milliseconds until coins can next be
 * received. The int matches FloatTipView.startCountdown(int), and it holds at most 2147483647 ms,
 * about 24.8 days.
 */
package com.obraren.sceneadsdk.sign_fuli.data;

import java.io.Serializable;

/**
 * 签到信息
 */
public class SignInfoBean implements Serializable {

    /**
     * 今天是否已签到
     */
    private boolean alreadySignIn;

    /**
     * 距离下次可领金币的时间
     */
    private int receiveCoinTimeMillis;

    public boolean isAlreadySignIn() {
        return alreadySignIn;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
    }

    public int getReceiveCoinTimeMillis() {
        return receiveCoinTimeMillis;
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
    }
}
