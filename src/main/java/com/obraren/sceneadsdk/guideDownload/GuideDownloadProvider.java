/*
 * Contract for the component that owns the guide-download config, reports whether the guide may
 * start, and receives the user's choice.
 */
package com.obraren.sceneadsdk.guideDownload;

public interface GuideDownloadProvider {

    /**
     * 获取引导下载配置
     */
    GuideDownloadConfig getGuideConfig();

    /**
     * 是否可以触发应用推荐引导逻辑
     */
    boolean isGuideReady();

    /**
     * 点击引导下载按钮提示
     *
     * @param isConfirm 用户是否点击确认
     */
    void onGuideResult(boolean isConfirm);

}
