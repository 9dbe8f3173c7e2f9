/*
 * Describes one download in full: its sources (url, fallback and backup urls, host), target (save
 * path, file name), request settings, resume data (ETag, Last-Modified, range support, byte
 * counts), digest check and listener.
 */
package com.net.core;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * What a download is: where from, where to, how, and its progress.
 */
public interface DownloadInfo {

    int getRetryCount();

    DownloadStrategy getStrategy();

    boolean isSilent();

    FileVerifier getVerifier();

    boolean isConfigValid();

    int getThreadCount();

    String getName();

    List<String> getFallbackUrls();

    String getMimeType();

    long getCurrentBytes();

    String getDigest();

    long getExpireTime();

    long getTotalBytes();

    String getUserAgent();

    String getReferer();

    Map<String, String> getHeaders();

    boolean isCacheEnabled();

    boolean isAllowResume();

    boolean isShowNotification();

    String getEtag();

    String getLastModified();

    JSONObject getConfigJson();

    boolean isFollowRedirect();

    int getTimeoutSeconds();

    String getHost();

    boolean isRangeSupported();

    String getUrl();

    String getFileName();

    String getSavePath();

    /**
     * DownloadListener's callbacks get this same object back first, so one listener can serve
     * several downloads.
     */
    DownloadListener getListener();

    List<String> getBackupUrls();

    JSONObject getExtraJson();
}
