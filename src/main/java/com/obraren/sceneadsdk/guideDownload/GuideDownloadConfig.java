/*
 * Holds one parsed guide-download configuration. GuideConfigRequest writes the server switches and
 * limits straight into the package-private fields. guideTag and guideSource are never set from the
 * reply and are written only through their setters. The package-private constructor means
 * instances are created only inside this package. GuideInstallActivity writes guideSource, and
 * GuideDownloadLink.isAppInstalled reports an install only while it is non-empty.
 */
package com.obraren.sceneadsdk.guideDownload;

import java.util.List;

public final class GuideDownloadConfig {
    //引导下载配置开关
    boolean open;

    /**
     * Defaults to 30 when the reply lacks guidDownloadSecond.
     */
    int guidDownloadSecond;

    //最大弹框次数
    int popLimitedCount;

    //二次确认开关
    boolean popConfirm;

    //是否开启退出引导
    boolean guidExit;

    //配置相同广告的弹框间隔
    int popIntervalSecond;

    //是否开启充电引导
    boolean guidCharge;

    //是否开启WiFi引导
    boolean guidWifi;

    //是否开启锁屏引导
    boolean guidLock;

    //引导ID
    String guideTag;

    //引导来源
    String guideSource;

    //引导下载链接列表
    List<GuideDownloadLink> downloadLinks;

    GuideDownloadConfig() {
    }

    /**
     * Null when the reply had no list or an empty one; otherwise the parsed entries in reply
     * order.
     */
    public List<GuideDownloadLink> getDownloadLinks() {
        return downloadLinks;
    }

    public void setGuideTag(String tag) {
        this.guideTag = tag;
    }

    public int getPopIntervalSecond() {
        return popIntervalSecond;
    }

    public int getPopLimitedCount() {
        return popLimitedCount;
    }

    public int getGuidDownloadSecond() {
        return guidDownloadSecond;
    }

    public String getGuideTag() {
        return guideTag;
    }

    public boolean isGuidLock() {
        return guidLock;
    }

    public boolean isPopConfirm() {
        return popConfirm;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isGuidCharge() {
        return guidCharge;
    }

    public boolean isGuidExit() {
        return guidExit;
    }

    public boolean isGuidWifi() {
        return guidWifi;
    }

    public void setGuideSource(String guideSource) {
        this.guideSource = guideSource;
    }

    public String getGuideSource() {
        return guideSource;
    }
}
