/*
 * Holds the settings and progress of one download and exposes them through the DownloadInfo
 * getters. Instances come from the Builder, whose build passes itself to a private constructor
 * that copies each field once. Fields the Builder has no setter for keep the Builder's defaults:
 * for example, getThreadCount returns 2, isCacheEnabled returns true and getHeaders returns null.
 * After building, only totalBytes, name and fileName can change, through the setters at the end.
 */
package com.net.core;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadTaskInfo implements DownloadInfo {

    private long currentBytes;       // 当前已下载字节数
    private long totalBytes;         // 文件总字节数
    private boolean rangeSupported;  // 是否支持断点续传
    private int retryCount;          // 重试次数
    private String url;              // 下载链接
    private String fileName;         // 文件名
    private String savePath;         // 保存路径
    private DownloadListener listener; // 下载监听器
    private List<String> backupUrls; // 备用下载链接列表
    private JSONObject extraJson;    // 扩展信息
    private String name;             // 下载名称
    private String userAgent;        // 请求 User-Agent
    private String referer;          // 请求 Referer
    private Map<String, String> headers;  // 自定义请求头
    private boolean cacheEnabled;         // 是否启用缓存
    private boolean allowResume;          // 是否允许断点续传
    private boolean showNotification;     // 是否显示通知
    private JSONObject configJson;        // 额外配置 JSON
    private boolean verifyEnabled;        // 是否启用校验
    private String etag;             // ETag
    private String lastModified;     // Last-Modified
    private boolean followRedirect;  // 是否自动跟随重定向
    private int timeoutSeconds;      // 超时时间（秒）
    private String host;             // HTTP Host 头
    private List<String> fallbackUrls;    // 备用地址
    private String mimeType;         // MIME 类型
    private DownloadStrategy strategy;    // 下载策略
    private boolean silent;          // 是否静默下载
    private FileVerifier verifier;   // 文件校验器
    private String digest;           // 文件摘要
    private long expireTime;         // 过期时间
    private int threadCount;         // 线程数

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Collects the values for a DownloadTaskInfo. Each setter returns this so calls can chain, and
     * one Builder can be built more than once, each build taking the values present at that
     * moment.
     */
    public static final class Builder {
        /**
         * rangeSupported, cacheEnabled, allowResume and verifyEnabled start as true, and
         * threadCount starts at 2. Every other field starts at zero, false or null.
         */
        private long currentBytes;
        private long totalBytes;
        private boolean rangeSupported = true;
        private int retryCount;
        private String url;
        private String fileName;
        private String savePath;
        private DownloadListener listener;
        private List<String> backupUrls;
        private JSONObject extraJson;
        private String name;
        private String userAgent;
        private String referer;
        private Map<String, String> headers;
        private boolean cacheEnabled = true;
        private boolean allowResume = true;
        private boolean showNotification = false;
        private JSONObject configJson;
        private boolean verifyEnabled = true;
        private String etag;
        private String lastModified;
        private boolean followRedirect;
        private int timeoutSeconds;
        private String host;
        private List<String> fallbackUrls;
        private String mimeType;
        private DownloadStrategy strategy;
        private boolean silent;
        private FileVerifier verifier;
        private String digest;
        private long expireTime;
        private int threadCount = 2;

        /**
         * The value is stored as given. Nothing checks that currentBytes stays between 0 and
         * totalBytes, so callers must keep that order themselves.
         */
        public Builder setCurrentBytes(long currentBytes) {
            this.currentBytes = currentBytes;
            return this;
        }

        public Builder setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * rangeSupported and allowResume are separate flags, each true by default, and this setter
         * changes only the first.
         */
        public Builder setRangeSupported(boolean rangeSupported) {
            this.rangeSupported = rangeSupported;
            return this;
        }

        public Builder setFollowRedirect(boolean followRedirect) {
            this.followRedirect = followRedirect;
            return this;
        }

        /**
         * The value is stored as given with no range check, so a negative count passes through
         * unchanged to getRetryCount.
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder setAllowResume(boolean allowResume) {
            this.allowResume = allowResume;
            return this;

        }

        public Builder setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        /**
         * url may be left null, because build does not require this or any other field.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }


        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setExtraJson(JSONObject extraJson) {
            this.extraJson = extraJson;
            return this;
        }
        public DownloadTaskInfo build() {
            // Each call creates a new instance from the Builder's current values, so later setter
            // calls on the Builder do not change instances already built.
            return new DownloadTaskInfo(this);
        }
    }


    @Override
    public DownloadStrategy getStrategy() {
        return strategy;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    @Override
    public FileVerifier getVerifier() {
        return verifier;
    }

    @Override
    public boolean isConfigValid() {
        // The config JSON is parsed through JsonUtils, and the result is passed with the referer
        // to ValidationUtils. The answer comes entirely from those two helpers.
        return ValidationUtils.isValid(JsonUtils.parse(getConfigJson()),getReferer());
    }

    @Override
    public int getThreadCount() {
        return threadCount;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<String> getFallbackUrls() {
        return fallbackUrls;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getCurrentBytes() {
        // This is the value from build time, since no method in this class updates it as a
        // download progresses.
        return currentBytes;
    }

    @Override
    public String getDigest() {
        return digest;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public long getTotalBytes() {
        // This starts as the Builder's value, which is 0 if it was never set, and setTotalBytes
        // can later replace it.
        return totalBytes;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getReferer() {
        return referer;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public boolean isAllowResume() {
        return allowResume;
    }

    @Override
    public boolean isShowNotification() {
        return showNotification;
    }



    @Override
    public String getEtag() {
        return etag;
    }

    @Override
    public String getLastModified() {
        return lastModified;
    }

    @Override
    public JSONObject getConfigJson() {
        return configJson;
    }

    @Override
    public boolean isFollowRedirect() {
        return followRedirect;
    }

    @Override
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public boolean isRangeSupported() {
        return rangeSupported;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    @Override
    public DownloadListener getListener() {
        return listener;
    }

    @Override
    public List<String> getBackupUrls() {
        return backupUrls;
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    // Private constructor used by Builder
    private DownloadTaskInfo(Builder b) {
        // Fields are copied one by one. A field added to both classes must also be added here, or
        // the instance keeps Java's default for its type instead of the Builder's default.
        this.currentBytes = b.currentBytes;
        this.totalBytes = b.totalBytes;
        this.rangeSupported = b.rangeSupported;
        this.retryCount = b.retryCount;
        this.url = b.url;
        this.fileName = b.fileName;
        this.savePath = b.savePath;
        this.listener = b.listener;
        // Only references are copied, so the lists, map and JSON objects given to the Builder are
        // shared with the built instance and with any other instance built from it.
        this.backupUrls = b.backupUrls;
        this.extraJson = b.extraJson;
        this.name = b.name;
        this.fallbackUrls = b.fallbackUrls;
        this.mimeType = b.mimeType;
        this.userAgent = b.userAgent;
        this.referer = b.referer;
        this.headers = b.headers;
        this.cacheEnabled = b.cacheEnabled;
        this.allowResume = b.allowResume;
        this.showNotification = b.showNotification;
        this.configJson = b.configJson;
        this.verifyEnabled = b.verifyEnabled;
        this.etag = b.etag;
        this.lastModified = b.lastModified;
        this.followRedirect = b.followRedirect;
        this.timeoutSeconds = b.timeoutSeconds;
        this.host = b.host;
        this.strategy = b.strategy;
        this.silent = b.silent;
        this.verifier = b.verifier;
        this.digest = b.digest;
        this.expireTime = b.expireTime;
        this.threadCount = b.threadCount;
    }

    /**
     * Unlike setName and setFileName, this returns nothing, so it cannot be chained; it lets
     * totalBytes change after build.
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Returns this so calls can chain on an existing instance. Both this and setFileName overwrite
     * the built value with no null check.
     */
    public DownloadTaskInfo setName(String name) {
        this.name = name;
        return this;
    }

    public DownloadTaskInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
