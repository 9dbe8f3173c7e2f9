/*
 * Holds one offerwall app task: identity and display fields, plus progress fields that
 * OfferwallDownloadAdapter changes and reads when choosing the cell label. packageName is the key
 * the adapter uses to find an entry.
 */
package com.obraren.sceneadsdk.offerwallAd.data;

import java.io.Serializable;

/**
 * 积分墙的一个应用任务
 */
public class OfferwallAppBean implements Serializable {

    private String adId;
    private String appName;
    private String packageName;
    private String icon;
    private String downloadUrl;
    /**
     * 完成任务可得的积分
     */
    private int coin;
    /**
     * 来源，"self"为自有任务
     */
    private String source;
    /**
     * Set by the adapter when a task finishes, and checked before every other state in bind.
     */
    private boolean completed;
    private String completedInfo;
    /**
     * 下载状态：0 未下载，1 开始，3 下载中，-1 失败，-3 已下载
     */
    private int downloadStatus;
    /**
     * Shown as a plain number followed by "%"; nothing here clamps it to 0 to 100.
     */
    private int downloadProgress;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getCompletedInfo() {
        return completedInfo;
    }

    public void setCompletedInfo(String completedInfo) {
        this.completedInfo = completedInfo;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
