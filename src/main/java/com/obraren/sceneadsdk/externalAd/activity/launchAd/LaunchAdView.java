package com.obraren.sceneadsdk.externalAd.activity.launchAd;

import com.obraren.sceneadsdk.base.IBaseView;

/**
 *
 * 启动广告界面视图
 *
 */
public interface LaunchAdView extends IBaseView {

    /**
     * 显示奖励金币
     *
     * @param coin 金币
     * @param title 金币名称
     */
    void showAddCoin(int coin, String title);
}
