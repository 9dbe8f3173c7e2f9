package com.obraren.sceneadsdk.config.data;

/**
 * SDK的全局配置
 */
public class ConfigBean {

    /**
     * 转盘弹窗的间隔
     */
    private int turnTablePopInterval;

    public int getTurnTablePopInterval() {
        return turnTablePopInterval;
    }

    public void setTurnTablePopInterval(int turnTablePopInterval) {
        this.turnTablePopInterval = turnTablePopInterval;
    }
}
