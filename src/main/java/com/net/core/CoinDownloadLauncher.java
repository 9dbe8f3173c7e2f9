/*
 * Queues a download task for every coin item, then opens the coin download screen with this
 * launcher and the requested coin count.
 */
package com.net.core;

import android.app.Activity;

import com.to.base.common.TLog;
import com.to.tosdk.activity.view.coin_download.ToCoinDownloadNewActivity;

import java.util.List;

public class CoinDownloadLauncher implements CoinDownloader {

    private List<CoinItem> items;

    public CoinDownloadLauncher(List<CoinItem> items) {
        this.items = items;
    }

    @Override
    public List<CoinItem> getItems() {
        return items;
    }


    @Override
    public void showCoinDownload(Activity activity, int count, Callback callback) {
        // This three-argument form always passes isOnline as false.
        showCoinDownload(activity, count, callback, false);
    }

    public void showCoinDownload(Activity activity, int count, Callback callback, boolean isOnline) {
        boolean result = true;
        // A count of zero or less only logs a message: no task is queued and no screen opens.
        if (count <= 0) {
            result = false;
            TLog.log("ToSdkAd","请输入正确的金币参数");
        }
        if (result) {
            for (int i = 0; i < items.size(); i++) {
                CoinDownloadTask task = new CoinDownloadTask<>(items.get(i), callback);
                TaskScheduler scheduler = TaskScheduler.getInstance();
                scheduler.addTask(task);
            }
            // The screen opens only after every task is queued, and it still opens when items is
            // empty.
            ToCoinDownloadNewActivity.start(activity, this, isOnline, 0, count);
        }
    }
}
