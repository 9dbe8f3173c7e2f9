package com.obraren.sceneadsdk.guideDownload;

import android.content.Context;

import com.net.core.AppUtils;
import com.net.core.HttpDownloader;
import com.net.core.ThreadUtils;

import java.io.File;

/**
 * 引导下载：取配置后预先下载推荐应用的apk，应用退到后台时（退出引导）弹出安装引导
 */
public class GuideDownloadHelper implements GuideDownloadProvider {

    private static volatile GuideDownloadHelper instance;

    private final Context context;

    private GuideDownloadConfig config;

    private GuideDownloadLink currentLink;

    private int popCount;

    private long lastPopTime;

    private int lastState = -1;

    private GuideDownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        new GuideConfigRequest(this.context).requestConfig(new GuideConfigRequest.ConfigCallback() {
            @Override
            public void onConfigLoaded(GuideDownloadConfig guideConfig) {
                config = guideConfig;
                if (config.isOpen()) {
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadNext();
                        }
                    }, config.getGuidDownloadSecond() * 1000L);
                }
            }
        });
    }

    public static GuideDownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GuideDownloadHelper.class) {
                if (instance == null) {
                    instance = new GuideDownloadHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public GuideDownloadConfig getGuideConfig() {
        return config;
    }

    public String getCurrentPackage() {
        return currentLink != null ? currentLink.getPackageName() : "";
    }

    /**
     * 下一个还没安装的推荐应用
     */
    private GuideDownloadLink nextLink() {
        if (config == null || config.getDownloadLinks() == null) {
            return null;
        }
        for (GuideDownloadLink link : config.getDownloadLinks()) {
            if (!AppUtils.isAppInstalled(context, link.getPackageName())) {
                return link;
            }
        }
        return null;
    }

    private void downloadNext() {
        final GuideDownloadLink link = nextLink();
        if (link == null || link.isApkDownloaded()) {
            return;
        }
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getFilesDir(), "guide_apk");
                dir.mkdirs();
                File file = new File(dir, link.getPackageName() + ".apk");
                try {
                    HttpDownloader.download(link.getLink(), file);
                    link.apkFilePath = file.getPath();
                } catch (Exception e) {
                    file.delete();
                }
            }
        });
    }

    /**
     * 前台页面数变化，变为0即应用退到后台
     *
     * @param startedCount 已开始的页面数
     */
    public void setState(int startedCount) {
        boolean toBackground = lastState > 0 && startedCount == 0;
        lastState = startedCount;
        if (toBackground && config != null && config.isGuidExit()) {
            guide("退出引导");
        }
    }

    private void guide(String trigger) {
        if (!isGuideReady()) {
            return;
        }
        GuideDownloadLink link = nextLink();
        if (link == null || !link.isApkDownloaded()) {
            downloadNext();
            return;
        }
        currentLink = link;
        config.setGuideTag(link.getPackageName());
        popCount++;
        lastPopTime = System.currentTimeMillis();
        GuideInstallActivity.guideInstallApp(context, link.apkFilePath, trigger);
    }

    @Override
    public boolean isGuideReady() {
        return config != null && config.isOpen() && popCount < config.getPopLimitedCount()
                && System.currentTimeMillis() - lastPopTime >= config.getPopIntervalSecond() * 1000L;
    }

    @Override
    public void onGuideResult(boolean isConfirm) {
        GuideEventTracker.create().putExitState(isConfirm ? "确认" : "取消").putDownName(getCurrentPackage()).report();
    }

    GuideDownloadLink getCurrentLink() {
        return currentLink;
    }
}
