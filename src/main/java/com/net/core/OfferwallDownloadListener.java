/*
 * Callbacks for an offerwall app download, each keyed by the app's package name: start, progress,
 * pause, success and failure.
 */
package com.net.core;

/**
 * 积分墙应用下载状态
 */
public interface OfferwallDownloadListener {

    void onDownloadStart(String packageName);

    void onDownloadFailed(String packageName);

    void onDownloadSuccess(String packageName);

    void onDownloadProgressUpdate(String packageName, int current, long total);

    void onPause(String packageName);
}
