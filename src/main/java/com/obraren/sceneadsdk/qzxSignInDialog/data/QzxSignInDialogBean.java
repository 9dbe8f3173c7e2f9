/*
 * Adds tomorrow's reward to the sign-in config; it stays 0 when the JSON lacks it.
 */
package com.obraren.sceneadsdk.qzxSignInDialog.data;

import com.obraren.sceneadsdk.signInDialog.data.SignInDialogBean;

/**
 * 签到弹窗（带明日奖励预告）的配置
 */
public class QzxSignInDialogBean extends SignInDialogBean {

    private int tomorrowReward;

    public int getTomorrowReward() {
        return tomorrowReward;
    }

    public void setTomorrowReward(int tomorrowReward) {
        this.tomorrowReward = tomorrowReward;
    }
}
