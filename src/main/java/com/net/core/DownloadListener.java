/*
 * Callbacks that each receive the DownloadInfo they concern as first argument.
 */
package com.net.core;

/**
 * Progress of a download.
 */
public interface DownloadListener {

    void onProgress(DownloadInfo info, long currentBytes, long totalBytes);

    void onCompleted(DownloadInfo info);

    void onError(DownloadInfo info, Throwable error);
}
