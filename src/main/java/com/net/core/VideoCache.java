/*
 * Downloads videos on the worker pool into a cache subfolder, naming each file after the hex hash
 * of its URL, and tracks in-flight URLs in a set so one URL is never downloaded twice at the same
 * time. Each download writes to a .tmp file that is renamed to the final name only after the
 * download returns, so isCached does not see a file still being written.
 */
package com.net.core;

import android.app.Application;

import com.obraren.sceneadsdk.log.LogUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 视频预加载缓存：在工作线程把视频下载到缓存目录，文件名取链接的hash
 */
public class VideoCache {

    private static volatile VideoCache instance;
    private final File dir;
    private final Set<String> preloading = new HashSet<>();

    private VideoCache(Application application) {
        dir = new File(application.getCacheDir(), "scenesdk_video");
    }

    public static VideoCache getInstance(Application application) {
        if (instance == null) {
            synchronized (VideoCache.class) {
                if (instance == null) {
                    instance = new VideoCache(application);
                }
            }
        }
        return instance;
    }

    public File getCacheFile(String url) {
        // toHexString prints the unsigned bits, so a hashCode of -1 gives ffffffff.mp4.
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public synchronized boolean isPreloading(String url) {
        return preloading.contains(url);
    }

    public void preload(Application application, final String url) {
        synchronized (this) {
            // add returns false when the URL is already in flight, so a second call returns
            // without starting work.
            if (!preloading.add(url)) {
                return;
            }
        }
        ThreadUtils.runInWorkThread(() -> {
            File file = getCacheFile(url);
            File tmp = new File(dir, file.getName() + ".tmp");
            try {
                dir.mkdirs();
                HttpDownloader.download(url, tmp);
                tmp.renameTo(file);
            } catch (Exception e) {
                // A failed download leaves no partial .tmp file behind.
                tmp.delete();
                LogUtils.loge("VideoCache", "preload failed: " + url + " " + e.getMessage());
            } finally {
                synchronized (VideoCache.this) {
                    // The URL is removed on every outcome, so a URL whose download failed can be
                    // preloaded again.
                    preloading.remove(url);
                }
            }
        });
    }

    public void release(String url) {
        getCacheFile(url).delete();
    }
}
