/*
 * Singleton hub for the offerwall. loadHomeData fetches the home page through IntegralWallApi,
 * caches its app list in ads and posts the result on EventBus; loadAds, startTask and
 * preDownloadSelfApks then work from that cache. Downloads run on a worker thread, write to a .tmp
 * file and rename it into place, and every status change reaches download listeners on the UI
 * thread. The instance also listens on EventBus for app installs and reports those that belong to
 * cached apps. Download status codes used here: 1 started, 3 in progress, -3 apk saved, -1 failed.
 */
package com.net.core;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.offerwall.data.OfferwallHomeDataBean;
import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppBean;
import com.obraren.sceneadsdk.offerwallAd.provider.self.SelfOfferwallChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 积分墙：首页数据（以OfferwallPageDataEvent发出）、应用列表、下载安装与试玩任务
 */
public class OfferwallManager {

    private static volatile OfferwallManager instance;

    private final Context context;

    private final IntegralWallApi integralWallApi;

    /**
     * Copy-on-write lists let notifyDownload iterate on the UI thread while other threads add or
     * remove listeners, without a ConcurrentModificationException.
     */
    private final List<OfferwallDownloadListener> downloadListeners = new CopyOnWriteArrayList<>();

    private final List<OfferwallPointsListener> pointsListeners = new CopyOnWriteArrayList<>();

    /**
     * 最近一次首页数据带回的全部应用
     */
    private final List<OfferwallAppBean> ads = new CopyOnWriteArrayList<>();

    private OfferwallManager(Context context) {
        this.context = context.getApplicationContext();
        integralWallApi = new IntegralWallApi(this.context);
        // This registration is what lets handleInstallEvent receive AppInstallEvent. No unregister
        // call appears in this class.
        EventBus.getDefault().register(this);
    }

    public static OfferwallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OfferwallManager.class) {
                if (instance == null) {
                    instance = new OfferwallManager(context);
                }
            }
        }
        return instance;
    }

    public void addListener(OfferwallDownloadListener listener) {
        downloadListeners.add(listener);
    }

    public void addListener(OfferwallPointsListener listener) {
        pointsListeners.add(listener);
    }

    public void removeListener(OfferwallDownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public void removeListener(OfferwallPointsListener listener) {
        pointsListeners.remove(listener);
    }

    /**
     * 加载积分墙首页，结果以OfferwallPageDataEvent发出：1 成功，2 失败
     */
    public void loadHomeData() {
        integralWallApi.requestWheelIndex(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The same response is parsed twice: once whole into the home bean for the event,
                // and once for its "list" array into app beans. A missing list falls back to "[]"
                // and yields no apps.
                OfferwallHomeDataBean data = JSON.parseObject(response.toString(), OfferwallHomeDataBean.class);
                List<OfferwallAppBean> list = JSON.parseArray(response.optString("list", "[]"), OfferwallAppBean.class);
                // ads is cleared only on a successful response. A failed request keeps the
                // previous list; a successful one replaces it entirely.
                ads.clear();
                if (list != null) {
                    for (OfferwallAppBean app : list) {
                        // An apk already on disk (checkApkFile non-zero) marks the app -3, so
                        // startTask installs it instead of downloading again.
                        if (ApkFileUtils.checkApkFile(context, app) != 0) {
                            app.setDownloadStatus(-3);
                        }
                        ads.add(app);
                    }
                }
                // The event is posted after ads is filled, so a subscriber that calls loadAds in
                // response sees the new list.
                EventBus.getDefault().post(new OfferwallPageDataEvent(1, data));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                EventBus.getDefault().post(new OfferwallPageDataEvent(2, null));
            }
        });
    }

    /**
     * 按页取应用列表（第一页为1），在主线程回调
     */
    public void loadAds(int page, int pageSize, final AdLoadCallback<List<OfferwallAppBean>> callback) {
        // Pages start at 1. For page 3 and pageSize 10, from is 20 and items 20 to 29 are copied,
        // or fewer if ads is shorter. Page 0 or below clamps from to 0.
        int from = Math.max(0, (page - 1) * pageSize);
        final List<OfferwallAppBean> result = new ArrayList<>();
        for (int i = from; i < ads.size() && i < from + pageSize; i++) {
            result.add(ads.get(i));
        }
        // The slice is built on the calling thread and only the callback runs on the UI thread.
        // The second callback argument is always null here.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, null);
            }
        });
    }

    public List<OfferwallAppBean> getAds() {
        return ads;
    }

    /**
     * 开始任务：已安装则打开试玩，已下载则安装，否则下载
     */
    public void startTask(Activity activity, final OfferwallAppBean app) {
        final String packageName = app.getPackageName();
        // An installed app is opened, marked opened for SelfOfferwallChecker and reported with the
        // first flag false. Listeners hear onPointsEarn only when the report succeeds; errors are
        // dropped because the error listener is null.
        if (AppUtils.isAppInstalled(context, packageName)) {
            AppUtils.openApp(activity, packageName);
            SelfOfferwallChecker.getInstance(context).markAppOpened(packageName);
            integralWallApi.reportTaskFinished(packageName, false, 0, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    for (OfferwallPointsListener listener : pointsListeners) {
                        listener.onPointsEarn(packageName);
                    }
                }
            }, null);
        } else if (ApkFileUtils.checkApkFile(context, app) != 0) {
            AppUtils.installApk(activity, ApkFileUtils.getApkFile(context, packageName));
        } else if (app.getDownloadStatus() != 1 && app.getDownloadStatus() != 3) {
            download(app, true);
        }
    }

    /**
     * 下载apk，进度与结果在主线程通知下载监听
     *
     * @param install 下载完是否安装
     */
    void download(final OfferwallAppBean app, final boolean install) {
        final String packageName = app.getPackageName();
        // Status and the start notice are set before the worker runs. A second startTask right
        // after sees status 1 and skips.
        app.setDownloadStatus(1);
        notifyDownload(packageName, 1, 0, 0);
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                File target = ApkFileUtils.getApkFile(context, packageName);
                // Writing to .tmp and renaming only after a full read keeps a partial download off
                // the target path.
                File temp = new File(target.getPath() + ".tmp");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(app.getDownloadUrl()).openConnection();
                    // getContentLength returns -1 when the server sends no length. Then percent
                    // stays 0 and no progress notices are sent.
                    long total = connection.getContentLength();
                    long current = 0;
                    int lastPercent = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            // Example: 2,500,000 of 10,000,000 bytes gives 25. A notice goes out
                            // only when this whole-number percent changes, so there are at most
                            // about 100 progress callbacks.
                            int percent = total > 0 ? (int) (current * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                app.setDownloadProgress(percent);
                                notifyDownload(packageName, 3, percent, total);
                            }
                        }
                    } finally {
                        // Runs even when reading fails, after try-with-resources has closed both
                        // streams.
                        connection.disconnect();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IllegalStateException("apk not saved");
                    }
                    app.setDownloadStatus(-3);
                    notifyDownload(packageName, -3, 100, total);
                    if (install) {
                        // The install starts from the worker thread using the application context,
                        // not the Activity.
                        AppUtils.installApk(context, target);
                    }
                } catch (Exception e) {
                    // Any failure, including the rename, deletes the temp file and sets status -1.
                    // Because -1 is neither 1 nor 3, startTask's last branch can start a new
                    // download.
                    temp.delete();
                    app.setDownloadStatus(-1);
                    notifyDownload(packageName, -1, 0, 0);
                }
            }
        });
    }

    /**
     * Maps a status code onto listener methods on the UI thread. Any code other than 1, 3 or -3 is
     * reported as a failure.
     */
    private void notifyDownload(final String packageName, final int status, final int progress, final long total) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                for (OfferwallDownloadListener listener : downloadListeners) {
                    if (status == 1) {
                        listener.onDownloadStart(packageName);
                    } else if (status == 3) {
                        listener.onDownloadProgressUpdate(packageName, progress, total);
                    } else if (status == -3) {
                        listener.onDownloadSuccess(packageName);
                    } else {
                        listener.onDownloadFailed(packageName);
                    }
                }
            }
        });
    }

    /**
     * 预下载自有任务的apk（不安装）
     */
    public void preDownloadSelfApks() {
        // Only apps with source "self", status 0, no apk on disk and not installed are fetched.
        // Each starts its own worker-thread download with install false.
        for (OfferwallAppBean app : ads) {
            if ("self".equals(app.getSource()) && app.getDownloadStatus() == 0
                    && ApkFileUtils.checkApkFile(context, app) == 0
                    && !AppUtils.isAppInstalled(context, app.getPackageName())) {
                download(app, false);
            }
        }
    }

    /**
     * 积分墙的应用装好后上报，获得的积分以InstallUploadEvent发出
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleInstallEvent(AppInstallEvent event) {
        // Runs on an EventBus background thread. Installs of packages not in the cached ads list
        // are ignored. For listed packages the report is sent with the first flag true, and the
        // response's "coin" value (0 if absent) is posted with the package name.
        final String packageName = event.getPackageName();
        boolean isOfferwallApp = false;
        for (OfferwallAppBean app : ads) {
            if (app.getPackageName() != null && app.getPackageName().equals(packageName)) {
                isOfferwallApp = true;
            }
        }
        if (!isOfferwallApp) {
            return;
        }
        integralWallApi.reportTaskFinished(packageName, true, 0, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventBus.getDefault().post(new InstallUploadEvent(packageName, response.optInt("coin")));
            }
        }, null);
    }
}
