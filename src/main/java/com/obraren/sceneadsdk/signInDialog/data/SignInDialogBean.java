/*
 * Sign-in config whose two ints default to 0, read and written through its getters and setters;
 * subclasses add fields.
 */
package com.obraren.sceneadsdk.signInDialog.data;

import java.io.Serializable;

/**
 * 签到弹窗的配置：签到奖励和连续签到天数
 */
public class SignInDialogBean implements Serializable {

    private int reward;
    private int signDay;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
}
