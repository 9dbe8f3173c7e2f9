/*
 * Serves an app-offer web page. It keeps the page's app list and runs FileDownloader tasks that
 * write one APK per package into the external "apk" files folder. It also starts the system
 * installer and launches apps, and reports each change to the page through the bridge. A package
 * receiver registered in the constructor turns installs and removals of listed apps into state
 * messages. release pauses running downloads, unregisters that receiver and drops the bridge,
 * after which no messages are sent.
 */
package com.net.core;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.web.appOffer.permission.PermissionRequestActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does what an app-offer page asks: downloads an app's APK, installs and opens it, and tells the
 * page each app's state through the bridge as a JSON string
 * {"packName", "status", "progress"}; status is one of the STATUS_ values. The statistics
 * parameters the page hands over go with every event it reports.
 */
public class AppActionHandler {

    public static final String STATUS_NONE = "none";
    public static final String STATUS_DOWNLOADING = "downloading";
    public static final String STATUS_PAUSED = "paused";
    public static final String STATUS_DOWNLOADED = "downloaded";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_INSTALLED = "installed";

    private Context context;
    private WebBridge bridge;
    /**
     * Keyed by package name. Only listed packages get install and removal notices and the extra
     * tracking fields.
     */
    private final Map<String, AppPackageInfo> apps = new HashMap<>();
    /**
     * Maps a package to its running FileDownloader id; an entry makes stateOf report downloading.
     */
    private final Map<String, Integer> downloadIds = new HashMap<>();
    /**
     * Starts empty, so track works before initStatistics is called.
     */
    private JSONObject statistics = new JSONObject();
    private BroadcastReceiver packageReceiver;

    public AppActionHandler(Context context, WebBridge bridge) {
        this.context = context.getApplicationContext();
        this.bridge = bridge;
        // Registered with the application context, so it outlives any page until release
        // unregisters it.
        packageReceiver = PackageChangeReceiver.registerPackageReceiver(this.context,
                new PackageChangeReceiver.PackageChangeListener() {
                    @Override
                    public void onPackageAdded(String pkg) {
                        // Unlisted packages are ignored, so installs of unrelated apps never reach
                        // the page.
                        if (apps.containsKey(pkg)) {
                            track("app_offer_install", pkg);
                            notifyState(pkg, STATUS_INSTALLED, 100);
                        }
                    }

                    @Override
                    public void onPackageRemoved(String pkg) {
                        if (apps.containsKey(pkg)) {
                            // After an uninstall the state is worked out again: downloading if a
                            // task runs, downloaded if the APK is still on disk, otherwise none.
                            notifyState(pkg, stateOf(pkg), 0);
                        }
                    }
                });
    }

    /** Keeps the page's apps and tells the page the state of each. */
    public void setApps(List<AppPackageInfo> infoList) {
        // The list replaces, not merges. With duplicate names the last entry wins in the map, but
        // every entry still gets a message.
        apps.clear();
        for (AppPackageInfo info : infoList) {
            apps.put(info.getPackName(), info);
        }
        for (AppPackageInfo info : infoList) {
            // Every app is reported with progress 0, even one whose download is running.
            notifyState(info.getPackName(), stateOf(info.getPackName()), 0);
        }
    }

    public void initStatistics(String json) {
        try {
            statistics = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestPermissions() {
        PermissionRequestActivity.request(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                (granted, deniedAgain) -> {
                    if (bridge != null) {
                        // The permission result is sent to the page as a bare word, not as a state
                        // JSON.
                        bridge.notifyWeb(granted ? "granted" : deniedAgain ? "denied_again" : "denied_init");
                    }
                });
    }

    public void startDownload(String url, final String packName) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url).setPath(apkFile(packName).getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Uses 100L so that sizes over 21,474,836 bytes can't overflow int.
                        // 5,000,000 of 20,000,000 bytes gives 25. An unknown total (0 or less)
                        // gives 0.
                        notifyState(packName, STATUS_DOWNLOADING, totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The id is removed before notifying, so stateOf then reports the file on
                        // disk rather than a running task.
                        downloadIds.remove(packName);
                        track("app_offer_download_finish", packName);
                        notifyState(packName, STATUS_DOWNLOADED, 100);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        notifyState(packName, STATUS_PAUSED, totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        downloadIds.remove(packName);
                        notifyState(packName, STATUS_FAILED, 0);
                    }
                });
        // start returns the task id. It is stored at once so that stopDownload and release can
        // pause the task.
        downloadIds.put(packName, task.start());
        track("app_offer_download_start", packName);
        // Tells the page right away, before the first progress callback arrives.
        notifyState(packName, STATUS_DOWNLOADING, 0);
    }

    public void stopDownload(String packName) {
        // Removing the id first means stateOf stops reporting downloading. An unknown package does
        // nothing.
        Integer id = downloadIds.remove(packName);
        if (id != null) {
            FileDownloader.getImpl().pause(id);
        }
    }

    public void installApp(String packName) {
        File apk = apkFile(packName);
        if (apk.exists()) {
            // The install outcome reaches the page later through the package receiver, not from
            // here.
            AppUtils.installApk(context, apk);
        } else {
            // With no APK on disk the page is told none, so it can offer the download again.
            notifyState(packName, STATUS_NONE, 0);
        }
    }

    public void openApp(String packName) {
        if (AppUtils.isAppInstalled(context, packName)) {
            track("app_offer_open", packName);
            AppUtils.openApp(context, packName);
        } else {
            // The app isn't installed, for example it was removed after the page drew it, so the
            // page gets the current state instead.
            notifyState(packName, stateOf(packName), 0);
        }
    }

    public void release() {
        for (Integer id : downloadIds.values()) {
            FileDownloader.getImpl().pause(id);
        }
        downloadIds.clear();
        // The null check keeps a second release from unregistering twice, which Android would
        // reject with IllegalArgumentException.
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        bridge = null;
    }

    /**
     * The order matters: installed wins over downloading, and downloading wins over a file on
     * disk. An installed app whose APK is still stored reports installed.
     */
    private String stateOf(String packName) {
        if (AppUtils.isAppInstalled(context, packName)) {
            return STATUS_INSTALLED;
        }
        if (downloadIds.containsKey(packName)) {
            return STATUS_DOWNLOADING;
        }
        return apkFile(packName).exists() ? STATUS_DOWNLOADED : STATUS_NONE;
    }

    private File apkFile(String packName) {
        // This is a different folder from ApkFileUtils.getApkFile, so checkApkFile does not see
        // these files.
        return new File(context.getExternalFilesDir("apk"), packName + ".apk");
    }

    private void notifyState(String packName, String status, int progress) {
        // After release, or for an empty package name, nothing is sent.
        if (bridge == null || TextUtils.isEmpty(packName)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("packName", packName);
            json.put("status", status);
            json.put("progress", progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridge.notifyWeb(json.toString());
    }

    /**
     * Builds the event parameters: first a copy of the page statistics, then pack_name and the
     * listed app's ids. Later puts overwrite statistics keys with the same names.
     */
    private void track(String event, String packName) {
        JSONObject params = new JSONObject();
        try {
            for (java.util.Iterator<String> keys = statistics.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, statistics.get(key));
            }
            params.put("pack_name", packName);
            AppPackageInfo info = apps.get(packName);
            if (info != null) {
                params.put("down_prd_id", info.getDownPrdId());
                params.put("source_activity", info.getSourceActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsReporter.getInstance(context).trackJson(event, params);
    }
}
