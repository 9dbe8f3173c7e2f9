package com.net.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.StringUtils;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.ForegroundNotificationClickListener;
import com.fanjun.keeplive.config.KeepLiveService;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.keeplive.account.AccountHelper;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for the resident notification and keep-alive setup. All state is static, so settings
 * last for the life of the process.
 */
public class KeepLiveManager {


    public interface NotificationEventListener {
        /**
         * 展示到状态栏
         */
        void onNotificationShow(String content, String button);

        /**
         * 点击状态栏
         */
        void onNotificationClick(String content, String button);

        void onNotificationState(String state);
    }



    /**
     * Read only inside showResidentNotification, so setKeepLive must be called before the delayed
     * request runs for the value to take effect.
     */
    public static boolean keepLive = false;

    /**
     * Created lazily by ensurePrefs. Every accessor calls ensurePrefs first, so this is never read
     * while null.
     */
    private static PreferenceStore prefs = null;

    private static final String NFT_CONTENT_KEY ="adSdkServiceNftContent";
    private static final String CAN_SHOW_NFT_KEY ="adSdkServiceCanShowNft";

    /**
     * 初始化账户体系
     *
     * @param application Application
     */
    public static void initAccount(final Context application) {
        // Account setup failures are printed and swallowed, so startKeepLive still schedules the
        // notification request.
        try {
            AccountHelper.init(application);
            AccountHelper.addAccount(AppUtils.getAppName(application, application.getPackageName()),
                    application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 保存通知栏配置，延迟请求常驻通知栏
     */
    public static void startKeepLive(Application application) {
        // Without SDK params nothing is saved, and the later notification uses whatever values an
        // earlier run stored.
        if (SceneAdSdk.getParams() != null) {
            String notificationContent = SceneAdSdk.getParams().getNotificationContent();
            //通知栏底部内容
            saveNotificationContent(application, StringUtils.isTrimEmpty(notificationContent)?getDefaultNotificationText(SceneAdSdk.getPrdid()):notificationContent);
            //保存是否展示通知栏
            saveCanShowNotification(application, SceneAdSdk.getParams().isCanShowNotification());
        }
        //初始化账户体系
        initAccount(application);
        // The notification request runs 8000 ms (8 s) after this call. Params are read again
        // inside the runnable, so the listener and view are the ones set at that moment, not at
        // scheduling time.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationEventListener listener=null;
                RemoteViews remoteViews=null;
                if (SceneAdSdk.getParams() != null) {
                    listener = SceneAdSdk.getParams().getOnNotificationEventListener();
                    remoteViews=SceneAdSdk.getParams().getNotificationContentView();
                }
                requestNotification(application, listener, remoteViews);
            }
        }, 8000);
    }

    /**
     * Success and failure both end in showResidentNotification. On failure the result is null,
     * which forces the default foreground notification.
     */
    public static void requestNotification(Application application, NotificationEventListener notificationEventListener, RemoteViews remoteViews){
        NotificationConfigController.getInstance(application).requestNotificationConfig(new ResultCallback<NotificationBean>() {
            @Override
            public void onSuccess(NotificationBean result) {
                showResidentNotification(result, application, notificationEventListener, remoteViews);
            }
            @Override
            public void onFail(String errString) {
                showResidentNotification(null, application, notificationEventListener, remoteViews);

            }
        });

    }


    /**
     * Any exception here is swallowed, so a failure leaves no notification and sends no statistics
     * event.
     */
    private static void showResidentNotification(NotificationBean result, Application application, final NotificationEventListener listener, RemoteViews remoteViews) {
        try {
            // Read from storage rather than from current params, so it reflects the value saved by
            // startKeepLive, or the store's default if nothing was saved.
            boolean canShowNotification = isNftEnabled(application);
            KeepLive.e=canShowNotification;
            KeepLive.b(keepLive);
            KeepLive.a(SceneAdSdk.getParams() != null && SceneAdSdk.getParams().isEnableKeepLiveOnePixelActivity());
            String channel = AppUtils.getAppName(application, application.getPackageName());
            String id = getSavedNotificationContent(application);

            // Empty or whitespace-only saved content falls back to the app name followed by a
            // fixed suffix.
            if (id ==null || id.trim().equals("")) {
                id = channel + "守护中，持续帮您赚钱";
            }

            if(canShowNotification) {
                // The show callback fires only on API 25 (N_MR1) and above, and only when showing
                // is enabled. It fires whichever notification branch runs below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
                    if (listener != null){
                        listener.onNotificationShow(channel, id);
                    }
                }
            }
            // The server-configured bar is used only when its switch is exactly 1 and its object
            // is present. Otherwise the default foreground notification is started.
            if (result != null && result.getNbarSwitch() == 1 && result.getNbarObject() != null) {
                NotificationBarManager.getInstance(application).show(result, listener);
            } else {
                //发默认的通知栏
                ForegroundNotification notification = createForegroundNotification(application, channel, id, listener);
                if (notification != null) {
                    notification.contentView(remoteViews);
                }
                KeepLive.startWork(application, KeepLive.RunMode.ROGUE, notification, new KeepLiveService() {
                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onWorking() {

                    }
                });
                // Statistics are sent here only for the default notification. notice_style 0
                // matches the value sent by the click handler.
                Map<String, Object> params = new HashMap<>();
                params.put("state_action", "展示");
                params.put("notice_style", 0);
                StatisticsManager.getInstance(application).doStatistics("resident_notice", params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The small icon comes from params when positive, otherwise from the app's icon. The title is
     * the app name and the content is the notification text.
     */
    private static ForegroundNotification createForegroundNotification(final Context context,
                                                                       final String channel,
                                                                       final String id,
                                                                       final NotificationEventListener listener) {
        int subIcon;
        SceneAdParams sceneAdParams = SceneAdSdk.getParams();

        if(sceneAdParams != null && sceneAdParams.getKeepLiveNoticeSmallIcon() > 0){
            subIcon = sceneAdParams.getKeepLiveNoticeSmallIcon();
        } else {
            subIcon = AppUtils.getAppIconRes(context,context.getPackageName());
        }

        return new ForegroundNotification(/*标题*/channel,
                /*内容*/id,
                /*图标*/subIcon,
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {

                        try {
                            Intent launchIntentForPackage = null;
                            launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from
                            // a non-activity context.
                            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntentForPackage);
                            // The listener and the click statistics run only if startActivity
                            // returned without throwing.
                            if (listener != null) {
                                listener.onNotificationClick(channel, id);
                            }
                            Map<String, Object> params = new HashMap<>();
                            params.put("state_action", "点击");
                            params.put("notice_style", 0);
                            StatisticsManager.getInstance(context).doStatistics("resident_notice", params);
                        } catch (Exception e) {

                        }
                    }
                });
    }


    private static void saveNotificationContent(Context context,String notification){
        ensurePrefs(context);
        // Null is stored as an empty string, which showResidentNotification later replaces with
        // its default text.
        prefs.putString(NFT_CONTENT_KEY, notification == null?"":notification);
    }

    private static void saveCanShowNotification(Context context,boolean isCanShow){
        ensurePrefs(context);
        prefs.putBoolean(CAN_SHOW_NFT_KEY, isCanShow);
    }

    /**
     * The store is bound to the context of the first caller. Contexts passed on later calls are
     * ignored.
     */
    private static void ensurePrefs(Context context) {
        if (prefs == null) {
            prefs = new PreferenceStore(context, "scenesdkother");
        }
    }

    private static boolean isNftEnabled(Context context){
        ensurePrefs(context);
        return prefs.getBoolean(CAN_SHOW_NFT_KEY);
    }
    private static boolean isLockScreenEnabled(Context context){
        ensurePrefs(context);
        return prefs.getBoolean("adSdkCanShowLockScreen");
    }

    private static String getSavedNotificationContent(Context context) {
        ensurePrefs(context);
        return prefs.getString(NFT_CONTENT_KEY);
    }


    /**
     * 设置是否开启保活
     * @param keepLive 默认为false
     */
    public static void setKeepLive(boolean keepLive) {
        KeepLiveManager.keepLive = keepLive;
    }

    /**
     * 获取默认的通知文案
     */
    private static String getDefaultNotificationText(String prdid) {
        // Maps the product category to a fixed text. An unknown category, or one that StringUtils.isTrimEmpty rejects,
        // yields an empty string, which later falls back to the app-name text.
        String category=ProductUtils.getCategory(prdid);
        if (StringUtils.isTrimEmpty(category))return "";
        if (ProductUtils.CATEGORY_ACCOUNTING.equals(category)){
            return "保持记账良好习惯";
        }else if (ProductUtils.CATEGORY_SHOPPING.equals(category)){
            return "购物先上趣专享";
        }else if (ProductUtils.CATEGORY_EFFECTS.equals(category)){
            return "做特效弹指间";
        }else if (ProductUtils.CATEGORY_CAR.equals(category)){
            return "养车年省5000元";
        }
        return "";
    }


}
