/*
 * Describes one app the guide can download: package, display name, download link and banner image
 * from the config reply, plus a local apk path. isApkDownloaded checks that path on disk.
 * isAppInstalled asks the system only once the shared guide config has a guide source recorded.
 */
package com.obraren.sceneadsdk.guideDownload;

import android.app.Application;
import android.text.TextUtils;

import com.net.core.AppUtils;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import java.io.File;

public final class GuideDownloadLink {

    //引导下载包名
    String packageName;

    //引导下载名称
    String appName;

    //引导下载链接
    String link;

    //引导下载图片
    String bannerImageLink;

    //引导下载本地apk文件
    String apkFilePath;

    GuideDownloadLink() {

    }

    public String getAppName() {
        return appName;
    }

    public String getBannerImageLink() {
        return bannerImageLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }

    /**
     * 返回当前apk文件是否已经下载
     */
    public boolean isApkDownloaded() {
        // A null or empty path means nothing was downloaded, and a directory at the path also
        // counts as not downloaded.
        if (TextUtils.isEmpty(apkFilePath)) return false;
        File file = new File(apkFilePath);
        return file.exists() && file.isFile();
    }

    /**
     * Returns false before the SDK has an application, or while the current config has no
     * guideSource, even if the package is installed.
     */
    public boolean isAppInstalled() {
        Application app = SceneAdSdk.getApplication();
        if (app == null) return false;

        GuideDownloadHelper helper = GuideDownloadHelper.getInstance(app);
        GuideDownloadConfig config = helper.getGuideConfig();
        return config != null
                && !TextUtils.isEmpty(config.getGuideSource())
                && AppUtils.isAppInstalled(app, packageName);
    }
}
