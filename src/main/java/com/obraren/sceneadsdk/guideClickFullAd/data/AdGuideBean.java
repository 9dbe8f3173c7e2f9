package com.obraren.sceneadsdk.guideClickFullAd.data;

import java.io.Serializable;

/**
 * 引导点击广告的配置
 */
public class AdGuideBean implements Serializable {

    /** 1 为展示引导 */
    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
