/*
 * When Wi-Fi is on, init creates the single instance, subscribes it to EventBus, then asks
 * OfferwallManager to load home data. When a type 1 page data event arrives and Wi-Fi is still on,
 * it starts pre-downloading. init does nothing without Wi-Fi or once set up, so a later call on
 * Wi-Fi can still succeed.
 */
package com.obraren.sceneadsdk.offerwallAd.provider.self.predownload;

import android.app.Application;

import com.net.core.OfferwallManager;
import com.net.core.OfferwallPageDataEvent;
import com.obraren.sceneadsdk.util.device.Machine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自有积分墙任务apk的预下载：Wi-Fi下加载积分墙数据，数据到达后下载还没有apk的自有任务
 */
public class PreDownloadManager {

    private static PreDownloadManager instance;

    private final Application application;

    private PreDownloadManager(Application application) {
        this.application = application;
    }

    public static synchronized void init(Application application) {
        if (instance != null || !Machine.isWifiEnable(application)) {
            return;
        }
        instance = new PreDownloadManager(application);
        // Registering before the load means an event posted right after loading is not missed.
        EventBus.getDefault().register(instance);
        OfferwallManager.getInstance(application).loadHomeData();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handlePageDataEvent(OfferwallPageDataEvent event) {
        // Wi-Fi is checked again because the network can change between the load and the event.
        // BACKGROUND mode keeps the start off the main thread.
        if (event.getType() == 1 && Machine.isWifiEnable(application)) {
            OfferwallManager.getInstance(application).preDownloadSelfApks();
        }
    }
}
