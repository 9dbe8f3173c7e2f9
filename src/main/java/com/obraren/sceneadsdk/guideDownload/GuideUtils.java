package com.obraren.sceneadsdk.guideDownload;

import android.content.Context;

/**
 * 引导下载的展示素材
 */
public final class GuideUtils {

    private GuideUtils() {
    }

    /**
     * 当前引导应用的横幅图片地址
     */
    public static String getDownloadImage(Context context) {
        GuideDownloadLink link = GuideDownloadHelper.getInstance(context).getCurrentLink();
        return link != null ? link.getBannerImageLink() : "";
    }
}
