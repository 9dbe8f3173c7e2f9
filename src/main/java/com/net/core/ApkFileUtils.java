/*
 * Maps a package name to an APK path in the app's internal files folder and reports whether a
 * non-empty file is there.
 */
package com.net.core;

import android.content.Context;

import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppBean;

import java.io.File;

/**
 * 积分墙应用的apk文件
 */
public class ApkFileUtils {

    /**
     * 应用的apk文件位置
     */
    public static File getApkFile(Context context, String packageName) {
        File dir = new File(context.getFilesDir(), "offerwall_apk");
        if (!dir.exists()) {
            // The folder is created on demand, so callers can write straight to the returned path.
            dir.mkdirs();
        }
        return new File(dir, packageName + ".apk");
    }

    /**
     * 检查apk是否已下载
     *
     * @return 0 没有apk文件，1 已下载
     */
    public static int checkApkFile(Context context, OfferwallAppBean app) {
        File file = getApkFile(context, app.getPackageName());
        // An empty file, or a directory with that name, gives 0, the same as no file at all.
        return file.isFile() && file.length() > 0 ? 1 : 0;
    }
}
