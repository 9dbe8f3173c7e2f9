/*
 * Singleton that hands APK downloads to Android's system DownloadManager; it only enqueues and
 * returns the id, so progress and completion must be read from the system service with that id.
 */
package com.net.core;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 下载应用安装包，交给系统下载服务完成，下载进度显示在通知栏
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Created lazily under the class lock; only the application context is kept.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * @param url      下载地址
     * @param pkgName  应用包名，用作文件名
     * @param fileName 文件名，为空时使用 包名.apk
     * @param silent   true时不在通知栏显示下载进度
     * @return 系统下载任务的id，下载地址无效时为-1
     */
    public long download(String url, String pkgName, String fileName, boolean silent) {
        // The "http" prefix check admits both http and https and turns away everything else with
        // -1.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return -1;
        }
        if (TextUtils.isEmpty(fileName)) {
            // For example, package "a.b" with no file name is saved as "a.b.apk".
            fileName = pkgName + ".apk";
        }
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setMimeType("application/vnd.android.package-archive");
        // The file lands in the app's own external files area, under its Downloads folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        // The hidden mode requires the DOWNLOAD_WITHOUT_NOTIFICATION permission; without it the
        // system rejects the request with a SecurityException.
        request.setNotificationVisibility(silent
                ? android.app.DownloadManager.Request.VISIBILITY_HIDDEN
                : android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        android.app.DownloadManager systemManager =
                (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return systemManager.enqueue(request);
    }
}
