package com.obraren.sceneadsdk.externalAd.data;

import java.io.Serializable;

/**
 * 一个配置了启动广告的应用
 */
public class AppLaunchAdBean implements Serializable {

    private String apkName;

    /**
     * 本次启动的广告已展示完
     */
    private boolean finishShow;

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public boolean isFinishShow() {
        return finishShow;
    }

    public void setFinishShow(boolean finishShow) {
        this.finishShow = finishShow;
    }
}
