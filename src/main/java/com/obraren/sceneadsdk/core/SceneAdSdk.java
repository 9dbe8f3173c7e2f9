/*
 * Acts as a static entry point for an ad SDK. init stores the Application and parameters, sets up
 * the database and ad sources, and in the main process starts background services; preInit does
 * only the one-time setup. Both skip processes whose name suffix is listed in IProcess. Between
 * them, the lifecycle callbacks and FileDownloader setup run at most once per process, guarded by
 * sIsInit and sIsOnlyPreInit. Most other methods read or change the shared static state, or start
 * SDK activities from the Application context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.net.core.WebMessageEvent;
import com.net.core.DaemonHolder;
import com.net.core.DebugConfig;
import com.net.core.DatabaseInitializer;
import com.net.core.AdCacheManager;
import com.net.core.DeviceInfoCollector;
import com.net.core.KeepLiveManager;
import com.net.core.TaskScheduler;
import com.net.core.AccountManager;
import com.net.core.PageStatistics;
import com.net.core.ThreadUtils;
import com.net.core.AppInitializer;
import com.net.core.ChannelManager;
import com.net.core.JddDialogManager;
import com.net.core.WxLoginCallback;
import com.net.core.UroiManager;
import com.net.core.ProcessUtils;
import com.net.core.AppContextHolder;
import com.net.core.StatisticsReporter;
import com.net.core.WxLoginCallbackWrapper;
import com.net.core.WxUserInfo;
import com.net.core.AdPlaqueManager;
import com.net.core.SdkStatusProvider;
import com.net.core.ConfigSyncManager;
import com.net.core.OutAdConfigManager;
import com.net.core.AppStateEvent;
import com.net.core.TextRequestA;
import com.net.core.ActivityRecorder;
import com.net.core.StartupHelper;
import com.net.core.WebMessage;
import com.net.core.notification.NotifyResidentService;
import com.obraren.sceneadsdk.SdkBuildConfig;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.global.IProcess;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAdAppRewardHelper;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.AdInstalledAppRewardDialog;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.receiver.RewardAppInstallReceiver;
import com.obraren.sceneadsdk.guideDownload.GuideDownloadHelper;
import com.obraren.sceneadsdk.launch.SceneAdLauncher;
import com.obraren.sceneadsdk.lockscreen.LockScreenManager;
import com.obraren.sceneadsdk.lockscreen.LockScreenNotifier;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.ServerUrls;
import com.obraren.sceneadsdk.net.ResultCallback;
import com.obraren.sceneadsdk.offerwall.OfferwallActivity;
import com.obraren.sceneadsdk.offerwallAd.provider.self.predownload.PreDownloadManager;
import com.obraren.sceneadsdk.qzxSignInDialog.QzxSignInDialog;
import com.obraren.sceneadsdk.qzxSignInDialog.data.QzxSignInDialogBean;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.signInDialog.data.SignInDialogBean;
import com.obraren.sceneadsdk.util.device.Machine;
import com.obraren.sceneadsdk.util.PreferenceStore;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.obraren.sceneadsdk.wheel.WheelActivity1;
import com.obraren.sceneadsdk.wheel.WheelFragment;
import com.obraren.sceneadsdk.zjtxSignInDialog.ZjtxSignInDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 广告sdk核心api
 */
public class SceneAdSdk {

    /**
     * Set by init, preInit or setParams and null before any of them; getPrdid, getCurChannel,
     * netMode and isDebug fall back to "", "", 1 and true while it is null, but other getters
     * dereference it directly.
     */
    private static SceneAdParams params;
    /**
     * Becomes true only once init gets past ad-source setup; init returns immediately while it is
     * true, so a second init with different params is ignored.
     */
    private static boolean sIsInit;
    /**
     * 判断是否仅预初始化
     */
    private static boolean sIsOnlyPreInit;
    /**
     * 判断是否该注册出现android安装的广播接收
     */
    private static boolean sIsRegisterInstallReceiver;
    /**
     * 判断是否该注册需要激励的安装广播
     */
    private static boolean sIsRegisterRewardAppInstallReceiver;
    /**
     * 已注册的激励安装广播接收器，反注册时使用同一个实例
     */
    private static RewardAppInstallReceiver sRewardAppInstallReceiver;
    /**
     * setAuditMode compares the old value held here with the new one to detect leaving audit mode.
     */
    private static boolean sIsAuditMode = false;

    /**
     * 已注册的facade列表
     */
    private static List<SceneAdFacade> sceneAdFacadeList;
    /**
     * 登录回调
     */
    private static final WxLoginCallbackWrapper sWxLoginCallbackWrapper;
    /**
     * Created once in the static block; the oaid, aaid, vaid, udid and deviceId setters change
     * this single instance and return it so calls can be chained.
     */
    private static MdidInfo sMdidInfo;

    /**
     * 从哪个入口进入
     */
    private static String sStartFrom;

    /**
     * Assigned by init and preInit; the methods that start activities or register receivers use it
     * without a null check, so one of those must have run first.
     */
    private static Application sApplication;

    /**
     * init之前设置的激活渠道缓存，init完成后再更新
     */
    private static String sActivityChannelCache = null;

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 当前顶部activity的弱引用
     */
    private static WeakReference<Activity> topActivityWf = null;

    /**
     * Set only by initCsjUroiSdk and never cleared.
     */
    private static boolean sHasCsjUroiSdkInit;

    /**
     * 磁力引擎用户回传sdk相关信息
     */
    private static KuaiShouCallbackInfo sKuaiShouCallbackInfo;

    /**
     * 应用前后台状态追踪
     */
    private static final class ActivityTrackingCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Incremented in onActivityStarted and decremented in onActivityStopped, so it counts
         * currently started activities. Going from 0 to 1 means foreground and from 1 to 0 means
         * background. Switching from A to B starts B (count 2) before A stops (count 1), so no
         * background event fires in between.
         */
        private int startedCount;

        /**
         * Records the activity and shows the reward float view unless the activity is the reward
         * dialog itself. If the launching intent names a class in "moveTaskToFrontComponentName",
         * the first live activity of that class has its task sent to the back, and the loop stops
         * at that match.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            updateTopActivity(activity);
            ActivityRecorder.record(activity);
            if (!(activity instanceof AdInstalledAppRewardDialog)) {
                GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).showFloatView();
            }

            Intent intent = activity.getIntent();
            if (intent != null) {
                String stringExtra = intent.getStringExtra("moveTaskToFrontComponentName");
                if (!TextUtils.isEmpty(stringExtra)) {
                    List<Activity> activities = ActivityUtils.getActivityList();
                    for (Activity activitie : activities) {
                        if (stringExtra.equals(activitie.getComponentName().getClassName())) {
                            // With false, Android moves the task only when this activity is the
                            // root of its task; otherwise the call does nothing.
                            activitie.moveTaskToBack(false);
                            return;
                        }
                    }
                }
            }


        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateTopActivity(activity);
            startedCount++;
            // The helper gets the raw count on every start and stop, not only on foreground or
            // background transitions.
            GuideDownloadHelper.getInstance(sApplication).setState(startedCount);

            // First started activity: the app has just come to the foreground.
            if (startedCount == 1) {
                //app前台状态
                AdPlaqueManager.getInstance().setBackground(false);
                // Subscribers to AppStateEvent on the default EventBus learn of the foreground
                // transition here, after AdPlaqueManager has been told.
                EventBus.getDefault().post(new AppStateEvent(AppStateEvent.FOREGROUND));
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The float view follows the resumed activity: it is attached here and detached again
            // in onActivityPaused.
            updateTopActivity(activity);

            GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).attachFloatView(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).deAttachFloatView(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop without a matching start would push the count below zero, and no later event
            // would then see it reach 0 or 1.
            startedCount--;

            GuideDownloadHelper.getInstance(sApplication).setState(startedCount);

            if (startedCount == 0) {
                //app后台状态
                AdPlaqueManager.getInstance().setBackground(true);
                EventBus.getDefault().post(new AppStateEvent(AppStateEvent.BACKGROUND));
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The reference is cleared only if it still points to the activity being destroyed, so
            // a newer top activity is kept.
            if (topActivityWf != null && topActivityWf.get() == activity) {
                topActivityWf.clear();
            }

            try {
                // The helper is released only when no activity is started; any exception from
                // release is swallowed so destruction continues.
                if (startedCount == 0)
                    GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).release();
            } catch (Exception ignored) {
            }

        }

        /**
         * Ends with the static reference always pointing at the given activity. A reference to a
         * different activity is cleared first, and a new WeakReference is made whenever it is null
         * or cleared; if it already points here it is reused.
         */
        public void updateTopActivity(Activity activity) {
            if (topActivityWf != null && topActivityWf.get() != activity) {
                topActivityWf.clear();
            }

            if (topActivityWf == null || topActivityWf.get() == null) {
                topActivityWf = new WeakReference<>(activity);
            }
        }
    }

    /**
     * Needs sApplication and params set first, because it reads getParams().isDebug(). The
     * callers' flags keep a second init or preInit from registering the callbacks again.
     */
    private static void initOnlyOnceTime() {
        sApplication.registerActivityLifecycleCallbacks(new ActivityTrackingCallbacks());
        DebugConfig.enabled = getParams().isDebug();

        FileDownloader.setup(sApplication);

    }

    /**
     * Starts the resident notification service, using the app label as title, a fixed text and
     * importance 0; any Throwable from startService is swallowed, so the host's startup is not
     * interrupted.
     */
    public static void applicationCreate(Context context) {
        try {
            Intent intent = new Intent(context, NotifyResidentService.class);
            intent.putExtra("noti_title", context.getApplicationInfo().loadLabel(context.getPackageManager()));
            intent.putExtra("noti_text", "正在运行中");
            intent.putExtra("noti_importance", 0);
            context.startService(intent);
        } catch (Throwable ignore) {
        }
    }

    public static void applicationAttach(Application application) {
        // The same Application is passed as both arguments.
        DaemonHolder.getInstance().attach(application, application);
    }


    static {
        // Built at class load, so getMdidInfo, the MDID setters and the login-callback methods
        // work before init.
        sMdidInfo = new MdidInfo();
        sWxLoginCallbackWrapper = new WxLoginCallbackWrapper();
    }

    private SceneAdSdk() {
    }
    /**
     * 是否已经初始化过广告sdk
     */
    public static boolean hasSdkInit() {
        return sIsInit;
    }


    /**
     * Throws until init has finished; preInit alone does not satisfy it.
     */
    private static void verifyInstance() {
        if (!sIsInit) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    /**
     * 初始化SDk
     *
     * @param application application
     * @param params      SDK的配置信息
     */
    public static void init(Application application, SceneAdParams params) {
        if (sIsInit) return;

        // Runs before the process check, so it happens even in processes that skip the rest of
        // init.
        AppInitializer.init(application);

        // currentThreadTimeMillis counts CPU time of this thread, so the logged duration leaves
        // out time spent blocked or sleeping.
        final long startTime = SystemClock.currentThreadTimeMillis();



        // Excluded processes return here with sIsInit still false, so later verifyInstance calls
        // in those processes throw.
        if (!checkNeedInit(application)) {
            return;
        }
        sApplication = application;
        AppContextHolder.setContext(sApplication);

        SceneAdSdk.params = params;

        // When preInit already ran, the callbacks and downloader are set up, and repeating it
        // would register a second lifecycle tracker.
        if (!sIsOnlyPreInit) {
            initOnlyOnceTime();
        }

        // Each non-empty id is stored under its source key; mobvista is stored when either its id
        // or its key is non-empty.
        if (!TextUtils.isEmpty(params.getCsjAppId())) {
            params.setAppKeysByAdSource("CSJ", params.getCsjAppId());
        }

        if (!TextUtils.isEmpty(params.getGdtAppId())) {
            params.setAppKeysByAdSource("GDT", params.getGdtAppId());
        }

        if (!TextUtils.isEmpty(params.getKuaiShouAppId())) {
            params.setAppKeysByAdSource("KuaiShou", params.getKuaiShouAppId());
        }

        if (!TextUtils.isEmpty(params.getMobvistaAppId()) || !TextUtils.isEmpty(params.getMobvistaAppKey())) {
            params.setAppKeysByAdSource("mobvista", params.getMobvistaAppId(), params.getMobvistaAppKey());
        }

        params.loadPairsFromSP();

        //LitePal初始化
        LitePal.initialize(application);
        DatabaseInitializer.init(sApplication);


        // 广告源初始化
        LogUtils.logi(null, "SceneAd init begin");

        AdSourceManager.init(params);

        // Set before the main-process work and postInit, because postInit calls
        // updateActivityChannel, which would otherwise cache the channel again instead of applying
        // it.
        sIsInit = true;
        sIsOnlyPreInit = false;
        LogUtils.logi(null, "SceneAd init finish");
        // Only the process whose name equals the package name starts page statistics, device info
        // collection and the background tasks.
        if (isMainProcess(sApplication)) {
            PageStatistics.getInstance(application).start();
            DeviceInfoCollector.getInstance(sApplication).start();
            asyncInit(application);
        }

        // A negative value leaves AdCacheManager with its own setting; 0 and above are passed
        // through.
        if (params.getMaxAdCacheMinute() >= 0) {
            AdCacheManager.getInstance().setMaxCacheMinute(params.getMaxAdCacheMinute());
        }
        GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).requestConfigData();

        LogUtils.logd(null, "初始化时间 ： " + (SystemClock.currentThreadTimeMillis() - startTime));
        postInit();
    }



    /**
     * 预初始化逻辑
     * <p>
     * 注意：只在checkNeedInit()方法中返回true的情况下，才执行preInit()
     *
     * @param application application
     * @param params      SDK的配置信息
     */
    public static void preInit(Application application, SceneAdParams params) {
        // Excluded processes return before any state is touched, as in init. params and
        // sApplication are assigned on every call, even after a full init.
        if (!checkNeedInit(application)) {
            return;
        }

        SceneAdSdk.params = params;
        AppInitializer.init(application);
        sApplication = application;
        //第一次preinit才会去初始化一些操作，不然已经初始化了过了就不需要初始化了。
        if (!sIsInit && !sIsOnlyPreInit) {
            sIsOnlyPreInit = true;
            initOnlyOnceTime();
        }

    }

    /**
     * 主进程中在后台线程执行的初始化
     */
    private static void asyncInit(final Application application) {
        // Runs on a worker thread. Keep-alive starts only when params asks for it (or is null) and
        // the account is not marked as logged out offline; the other services start in this fixed
        // order.
        ThreadUtils.runInWorkThread(() -> {
            if (params == null || params.isNeedKeeplive()) {
                if (!AccountManager.getInstance(application).isLogoutOffline()) {
                    KeepLiveManager.startKeepLive(application);
                }
            }
            TaskScheduler.getInstance(application).start();
            StartupHelper.start(sApplication);
            ConfigSyncManager.getInstance(application).start();
            AdPlaqueManager.getInstance().loadConfig();
            PreDownloadManager.init(application);

            StatisticsReporter.report(application, SdkBuildConfig.VERSION_CODE);
        });
    }

    private static boolean isMainProcess(Context context) {
        // Main process means the running process name equals the package name; a null process name
        // fails the check.
        return TextUtils.equals(ProcessUtils.getProcessName(context), context.getPackageName());
    }

    /**
     * 判断当前进程是否需要进行SDK的初始化
     *
     * @param context context
     * @return false表示不需要进行初始化，即进程名后缀在{@link IProcess}的列表中
     */
    private static boolean checkNeedInit(Context context) {
        // Defaults to true, so a null process name or any exception lets init proceed.
        boolean isNeed = true;

        try {
            String processName = ProcessUtils.getProcessName(context);
            if (null != processName) {
                // The greedy pattern keeps only the text after the last colon, so "pkg:remote"
                // becomes "remote"; a name with no colon does not match and is compared whole.
                processName = processName.replaceAll(".*:(.*)", "$1");
                if (IProcess.processNames.contains(processName)) {
                    isNeed = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeed;
    }

    /**
     * 注册启动SdK核心的Facede
     *
     * @param context
     * @param listener
     * @return
     */
    public static SceneAdFacade registerFacade(Context context, ResultCallback listener) {
        // Requires init; the list is created on first use and keeps a reference to each facade
        // until unRegisterFacade removes it.
        verifyInstance();

        if (null == sceneAdFacadeList) {
            sceneAdFacadeList = new ArrayList<>();
        }

        SceneAdFacade facade = new SceneAdFacade(context, listener);
        sceneAdFacadeList.add(facade);

        return facade;
    }


    /**
     * 反注册
     *
     * @param facade
     */
    public static void unRegisterFacade(SceneAdFacade facade) {
        verifyInstance();

        // The list exists only once registerFacade has run, so unregistering needs at least one
        // earlier registration.
        if (sceneAdFacadeList.contains(facade)) {
            sceneAdFacadeList.remove(facade);
        }
    }

    /**
     * 注册安装广播
     */
    public static void registerInstallReceiver() {
        // The flag makes repeated calls no-ops. The receiver listens for package-added broadcasts
        // with the "package" data scheme at priority 1000, and its instance is not kept.
        if (!sIsRegisterInstallReceiver) {
            AppInstallReceiver appInstallReceiver = new AppInstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            filter.setPriority(1000);
            sApplication.registerReceiver(appInstallReceiver, filter);
            sIsRegisterInstallReceiver = true;
        }
    }

    /**
     * 注册激励安装广播
     */
    public static void registerRewardAppInstallReceiver() {
        // Listens for added, replaced and removed packages. If registration throws, the flag stays
        // false, so a later call tries again.
        if (!sIsRegisterRewardAppInstallReceiver) {
            try {
                RewardAppInstallReceiver appInstallReceiver = new RewardAppInstallReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                filter.addDataScheme("package");
                filter.setPriority(1000);
                sApplication.registerReceiver(appInstallReceiver, filter);
                sRewardAppInstallReceiver = appInstallReceiver;
                sIsRegisterRewardAppInstallReceiver = true;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 反注册激励安装广播
     */
    public static void unregisterRewardAppInstallReceiver() {
        // The stored instance is the one unregistered. The flag and reference are reset even if
        // unregisterReceiver throws, so registration can happen again.
        if (sIsRegisterRewardAppInstallReceiver) {
            try {
                sApplication.unregisterReceiver(sRewardAppInstallReceiver);
            } catch (Exception ignored) {
            }
            sRewardAppInstallReceiver = null;
            sIsRegisterRewardAppInstallReceiver = false;
        }
    }

    public static boolean isInAuditMode() {
        return sIsAuditMode;
    }

    public static void setAuditMode(boolean isAuditMode) {
        // Only a change from true to false refreshes config. Calling with true and then false
        // refreshes; false then false, or false then true, does not.
        boolean leaveAuditMode = !isAuditMode && sIsAuditMode;

        sIsAuditMode = isAuditMode;
        //退出审核模式的时候，重新请求配置接口
        if (leaveAuditMode) {
            refreshOutAdConfig();
        }
    }


    /**
     * 跳转转盘
     *
     * @param startFrom 转盘页面的启动来源
     * @return fragment
     */
    public static Fragment generateWheelFragment(String startFrom) {
        return generateWheelFragment(startFrom, true);
    }

    /**
     * The start source is stored in the static sStartFrom, which getStartFrom reads; it is not
     * placed in the fragment's arguments.
     */
    public static Fragment generateWheelFragment(String startFrom, boolean enablebtnBack) {
        verifyInstance();
        setStartFrom(startFrom);

        Fragment wheelFragment = new WheelFragment();
        Bundle bundle = new Bundle();
        // 是否显示返回按钮
        bundle.putBoolean("extra_enable_btn_back", enablebtnBack);

        wheelFragment.setArguments(bundle);
        return wheelFragment;
    }

    /**
     * 跳转转盘
     *
     * @param startFrom 转盘页面的启动来源
     */
    public static void openWheel(String startFrom) {
        // verifyInstance sits inside the try, so calling before init logs the exception instead of
        // throwing to the caller.
        try {
            verifyInstance();

            SceneAdSdk.setStartFrom(startFrom);

            Intent intent = new Intent();
            intent.setClass(sApplication, WheelActivity1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sApplication.startActivity(intent);
        } catch (Exception e) {
            LogUtils.loge(null, e);
            e.printStackTrace();
        }
    }

    /**
     * 打开积分墙页面
     */
    public static void openOfferWall() {
        // Does no init check and uses sApplication directly.
        Intent intent = new Intent(sApplication, OfferwallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }

    /**
     * 进入积分墙
     */

    public static BaseFragment generateIntegralWallFragment() {
        SceneWebFragment sceneWebFragment = SceneWebFragment.newInstance();
        // The built URL asks the page not to show its back button (showbackbtn=0).
        sceneWebFragment.setUrl(ServerUrls.getBaseUrl() + "scenead-frontend/export-quantity/task-list?showbackbtn=0");

        return sceneWebFragment;
    }

    /**
     * 是否测试环境
     */
    public static boolean isTest() {
        // netMode returns 1 while params is null, so isTest is false before init.
        return SceneAdSdk.netMode() != 1;
    }

    /**
     * 获取prdid
     */
    public static String getPrdid() {
        if (params != null) {
            return params.getPrdid();
        }
        return "";
    }


    /**
     * 获取当前设备的渠道包渠道
     */
    public static String getCurChannel() {
        String channel = "";
        if (params != null) {
            channel = params.getChannel();
        }
        return channel;
    }

    /**
     * 获取其他应用通知进入应用时的激活渠道
     */
    public static String getActivityChannel() {
        String channel = "";
        if (params != null) {
            channel = params.getActivityChannel();
        }
        return channel;
    }

    /**
     * 获取当前app版本名
     */
    public static String getAppVersion() {
        verifyInstance();
        return params.getAppVersion();
    }

    /**
     * 获取当前app版本号
     */
    public static int getAppVersionCode() {
        verifyInstance();
        return params.getAppVersionCode();
    }

    /**
     * 获取微信AppId
     */
    public static String getWxAppId() {
        // No null guard: this dereferences params and throws before init or preInit.
        return params.getWxAppId();
    }

    /**
     * 获取请求header信息
     */
    public static JSONObject getRequestHeader() {
        // Without params or a header handler, callers get a new empty JSONObject, never null.
        if (params != null && params.getRequestHeaderHandler() != null) {
            return params.getRequestHeaderHandler().getHeader();
        }

        return new JSONObject();
    }

    /**
     * 获取设备唯一标识
     *
     * @param context
     * @return 设备唯一标识:优先使用设置的deviceid，为空时使用android_id
     */
    public static String getDeviceId(Context context) {
        // Uses the deviceid set through deviceId(), or the Android ID when that is null or empty.
        String deviceId = SceneAdSdk.getMdidInfo().getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    /**
     * 设置来源入口
     *
     * @param startFrom
     */
    public static void setStartFrom(String startFrom) {
        sStartFrom = startFrom;
    }

    /**
     * 获取来源入口
     *
     * @return
     */
    public static String getStartFrom() {
        return sStartFrom;
    }

    /**
     * 获取当前用户
     */
    public static String getUserIdentify() {
        // Reads params without verifyInstance, so it needs params set but not a full init.
        return params.getUserIdentify();
    }

    /**
     * 更新当前用户
     */
    public static void updateUserIdentify(String userIdentify) {
        verifyInstance();
        // The old identity is read before being overwritten so the two can be compared. A
        // TextRequestA with type 1 is posted only when the value changes; TextUtils.equals treats
        // two nulls as equal.
        String curUserIdentify = SceneAdSdk.getUserIdentify();
        params.setUserIdentify(userIdentify);

        if (!TextUtils.equals(curUserIdentify, userIdentify)) {
            // 用户状态push一下
            TextRequestA textRequest = new TextRequestA(1, userIdentify);
            EventBus.getDefault().post(textRequest);
        }
    }

    /**
     * 是否登录
     * sdk只判断有userIdentify就表示已经登录，不关注后端api登录接口的登录状态
     */
    public static boolean isLogin() {
        // Logged in means only that a non-empty userIdentify is stored in params.
        return !TextUtils.isEmpty(params.getUserIdentify());
    }

    /**
     * 跳转登录
     */
    public static void gotoLogin() {
        verifyInstance();
        // Throws if params has no GotoLoginHandler.
        params.getGotoLoginHandler().handle();
    }

    /**
     * 跳转原生view或者 打开webview界面
     * @param appPageJson
     */
    public static void launch(Context context, String appPageJson) {
        SceneAdLauncher.launch(context, appPageJson);
    }

    /**
     * 参数配置
     */
    public static SceneAdParams getParams() {
        return params;
    }

    public static void setParams(SceneAdParams params) {
        SceneAdSdk.params = params;
    }

    /**
     * 开放WxLoginCallback
     */
    public static WxLoginCallback getWxLoginCallback() {
        // Returns the wrapper, not the registered callback, so the wrapper stays between caller
        // and callback; null when no callback has been registered.
        return sWxLoginCallbackWrapper.getCallback() != null ? sWxLoginCallbackWrapper : null;
    }

    /**
     * 注册微信登录回调
     */
    public static void registerWxWebLoginCallback(WxLoginCallback callback) {
        sWxLoginCallbackWrapper.setCallback(callback);
    }

    private static void postInit() {
        // Applies a channel cached by updateActivityChannel before init, then drops it so it is
        // not applied twice.
        if (!TextUtils.isEmpty(sActivityChannelCache)) {
            updateActivityChannel(sActivityChannelCache);
            sActivityChannelCache = null;
        }
    }

    /**
     * 获取网络模式
     */
    public static int netMode() {
        return params != null ? params.getNetMode() : 1;
    }

    /**
     * 是否是调试模式
     */
    public static boolean isDebug() {
        if (params == null) {
            return true;
        } else {
            return params.isDebug();
        }
    }

    /**
     * 获取Mdid信息
     */
    public static MdidInfo getMdidInfo() {
        return sMdidInfo;
    }

    /**
     * 设置OAID
     */
    public static MdidInfo oaid(String oaid) {
        // Each setter writes into the shared sMdidInfo and returns it for chaining, e.g.
        // SceneAdSdk.oaid(a).setAaid(b).
        sMdidInfo.setOaid(oaid);
        return sMdidInfo;
    }

    /**
     * 设置AAID
     */
    public static MdidInfo aaid(String aaid) {
        sMdidInfo.setAaid(aaid);
        return sMdidInfo;
    }

    /**
     * 设置VAID
     */
    public static MdidInfo vaid(String vaid) {
        sMdidInfo.setVaid(vaid);
        return sMdidInfo;
    }

    /**
     * 设置UDID
     */
    public static MdidInfo udid(String udid) {
        sMdidInfo.setUdid(udid);
        return sMdidInfo;
    }

    /**
     * 设置DEVICEID
     */
    public static MdidInfo deviceId(String deviceid) {
        sMdidInfo.setDeviceid(deviceid);
        return sMdidInfo;
    }

    /**
     * 是否仅预初始化
     */
    public static boolean isOnlyPreInit() {
        // True after preInit until a full init completes.
        return sIsOnlyPreInit;
    }

    /**
     * activity启动时通知各广告源
     */
    public static void onActivityStart(Activity activity) {
        verifyInstance();
        // Each ad source gets initWhenActivityStart with the activity, in list order; requires
        // init.
        List<AdSource> adSources = AdSourceManager.getInstance().getAdSources();
        for (int i = 0; i < adSources.size(); i++) {
            adSources.get(i).initWhenActivityStart(activity);
        }
    }

    /**
     * 异步更新activity渠道
     */
    public static void updateActivityChannel(String channel) {
        // Before init, the channel is only cached, and a later call replaces it; postInit applies
        // it after init. After init, null or empty channels are ignored.
        if (!sIsInit) {
            sActivityChannelCache = channel;
            return;
        }

        verifyInstance();
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (params != null) {
            params.setActivityChannel(channel);
        }

        // The channel is written to params (when present) and to ChannelManager.
        ChannelManager.getInstance(sApplication).setChannel(channel);
    }

    /**
     * 获取签名header的请求体
     */
    public static String createRequestHeaderStr(Context context) {
        // The timestamp is added before signing, so the signature covers it; signJson sees the
        // header with the timestamp but without the signature field. On a JSONException, the
        // string may be returned unsigned.
        JSONObject jsonObject = ServerUrls.getHeaderParams(context);
        try {
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("signature", EncodeUtils.signJson(jsonObject));
        } catch (JSONException ignored) {
        }

        return jsonObject.toString();
    }

    public static String signRequestBody(@NonNull String cipher) {
        return EncodeUtils.signRequestBody(cipher);
    }

    /**
     * 恢复账号
     */
    public static void restoreAccount(Context context) {
        // Before init this only logs a warning and returns.
        if (!hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 restoreAccount");
            return;
        }

        AccountManager.getInstance(context)
                .restoreAccount();
    }

    /**
     * 打开账号注销页面
     */
    public static void openLogoutPage(Activity activity) {
        if (!hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 openLogoutPage");
            return;
        }

        try {
            // Builds {"type":"webview","param":{"htmlUrl":...,"withHead":true}} and hands it to
            // the same launcher as launch(); any failure is printed and nothing opens.
            JSONObject launchJson = new JSONObject();

            launchJson.put("type", "webview");

            JSONObject paramJson = new JSONObject();
            paramJson.put("htmlUrl", ServerUrls.getBaseUrl() + "scenead-frontend/logout/agreement?appname=" + AppUtils.getAppName());
            paramJson.put("withHead", true);

            launchJson.put("param", paramJson);

            SceneAdLauncher.launch(activity, launchJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否注销状态
     */
    public static void checkUserLogout(Activity context) {
        // Unlike restoreAccount, this also works in preInit-only mode.
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 checkUserLogout");
            return;
        }
        AccountManager.getInstance(context)
                .checkLogout(context);
    }

    /**
     * Returns false, not an exception, when neither preInit nor init has run.
     */
    public static boolean checkUserLogoutOffline() {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, "请先初始化再调用 checkUserLogout");
            return false;
        }

        return AccountManager.getInstance(sApplication).isLogoutOffline();
    }

    public static void pageShowStatistic(String key) {
        // Uses sApplication without an init check.
        PageStatistics.getInstance(sApplication).pageShow(key);
    }

    public static void pageHideStatistic(String key, long pageLoadTime) {
        PageStatistics.getInstance(sApplication).pageHide(key, pageLoadTime);
    }

    /**
     * 设置是否由次端控制开启/关闭锁屏
     *
     * @param needLock true为强制开启锁屏，false为强制关闭锁屏
     */
    public static void setNeedLockerScreen(boolean needLock) {
        // Ignored before init. The choice is saved along with a flag marking it as set locally,
        // then applied to LockScreenManager, and the notifier shows text for the new state.
        if (!sIsInit) {
            return;
        }
        if (sApplication != null) {
            PreferenceStore preferenceStore = new PreferenceStore(sApplication, "scenesdkother");
            preferenceStore.putBoolean("adSdkCanShowLockScreen", needLock);
            preferenceStore.putBoolean("key_can_show_lock_screen_set_by_local", true);
        }
        LockScreenManager.getInstance(sApplication).setCanShow(needLock);
        LockScreenNotifier.getInstance(sApplication).show(needLock ? "默认打开" : "默认关闭", false);
    }

    /**
     * 通知页面
     *
     * @param channel ：name of native
     * @param message : param
     */
    public static void notifyWebPageMessage(String channel, String message) {
        // Posted on the default EventBus as a WebMessageEvent with type 0; nothing happens unless
        // a subscriber is registered.
        WebMessage webMessage = new WebMessage(channel, message);
        WebMessageEvent event = new WebMessageEvent(0, webMessage);
        EventBus.getDefault().post(event);
    }

    /**
     * 设置是否显示锁屏中的福利入口
     *
     * @param isShow 是否显示入口
     */
    public static void setShowLockWelfareEntrance(boolean isShow) {
        // Ignored before init. The setting is saved under "scenesdkother" and then applied to
        // LockScreenManager.
        if (!sIsInit) {
            return;
        }
        PreferenceStore preferenceStore = new PreferenceStore(sApplication, "scenesdkother");
        preferenceStore.putBoolean("adSdkShowLockWelfareEntrance", isShow);
        LockScreenManager.getInstance(sApplication).setWelfareEntranceVisible(isShow);
    }

    public static Activity getTopActivity() {
        // Null before any activity is created, after the top activity is destroyed, or after it
        // has been garbage collected.
        return topActivityWf != null ? topActivityWf.get() : null;
    }

    public static void setWxUserInfo(WxUserInfo wxUserInfo) {
        sWxLoginCallbackWrapper.setUserInfo(wxUserInfo);
    }

    public static void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningDialogBean) {
        // The bean overloads pass their data as the extra "configJsonObject"; the string overloads
        // below use "configString".
        Intent intent = new Intent(sApplication, GeneralWinningDialog.class);
        intent.putExtra("configJsonObject", generalWinningDialogBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }

    public static void showGeneralWinningDialog2(GeneralWinningDialogBean generalWinningDialogBean) {
        Intent intent = new Intent(sApplication, GeneralWinningDialog2.class);
        intent.putExtra("configJsonObject", generalWinningDialogBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }

    public static void showSignInDialog(SignInDialogBean signInDialogBean) {
        Intent intent = new Intent(sApplication, SignInDialog.class);
        intent.putExtra("configJsonObject", signInDialogBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }

    public static void showQzxSignInDialog(QzxSignInDialogBean bean) {
        Intent intent = new Intent(sApplication, QzxSignInDialog.class);
        intent.putExtra("configJsonObject", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplication.startActivity(intent);
    }

    /**
     * 外部应用调该方法
     *
     * @param params
     */
    public static void showGeneralWinningDialog(String params) {
        try {
            // The parameter hides the static params field. The "config" value is passed as a raw
            // string ("" when absent); malformed JSON is printed and no dialog opens.
            JSONObject jsonObject = new JSONObject(params);
            String configString = jsonObject.optString("config");

            Intent intent = new Intent(sApplication, GeneralWinningDialog.class);
            intent.putExtra("configString", configString);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sApplication.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showSignInDialog(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String configString = jsonObject.optString("config");
            // Type 1 opens ZjtxSignInDialog. Any other value, including 0 from optInt when "type"
            // is missing, opens SignInDialog.
            int type = jsonObject.optInt("type");

            if (type == 1) {
                Intent intent = new Intent(sApplication, ZjtxSignInDialog.class);
                intent.putExtra("configString", configString);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                sApplication.startActivity(intent);
            } else {
                Intent intent = new Intent(sApplication, SignInDialog.class);
                intent.putExtra("configString", configString);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                sApplication.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showJddFirstDialog() {
        // Uses sApplication without an init check.
        JddDialogManager.getInstance(sApplication).show();
    }


    public static String getSDKStatusJson(Context context) {
        return SdkStatusProvider.getStatusJson(context);
    }

    /**
     * 手动更新外层推广配置数据
     */
    public static void refreshOutAdConfig() {
        // Refreshes the outer promotion config with a null callback, then reloads the
        // AdPlaqueManager config; setAuditMode also calls this.
        OutAdConfigManager.getInstance(getApplication()).refresh(null);

        AdPlaqueManager.getInstance().loadConfig();
    }

    /**
     * 初始化穿山甲Uroi SDK
     * @param key key
     * @param channelName 渠道名称
     */
    public static void initCsjUroiSdk(String key, @Nullable String channelName) {
        // A null or empty channel name is replaced with "未知" before AppLog and UroiManager are set
        // up. Uses params.isDebug() without a null check, so params must be set.
        if (channelName == null || channelName.length() == 0) {
            channelName = "未知";
        }

        InitConfig config = new InitConfig(key, channelName);
        AppLog.init(SceneAdSdk.getApplication(), config);
        UroiManager.init(SceneAdSdk.getApplication(), key);
        UroiManager.setDebug(params.isDebug());

        sHasCsjUroiSdkInit = true;
    }

    public static boolean hasCsjUroiSdkInit() {
        return sHasCsjUroiSdkInit;
    }

    /**
     * Supplied through params and invoked by gotoLogin.
     */
    public interface GotoLoginHandler {
        void handle();
    }


    /**
     * 保存磁力引擎回传sdk的初始化信息
     * @param projectKey projectKey
     * @param appPriority App优先级
     */
    public static void initKuaiShouCallbackSdk(String projectKey, long appPriority) {
        // Each call replaces any earlier info; nothing here initialises another SDK, it only
        // stores the values.
        sKuaiShouCallbackInfo = new KuaiShouCallbackInfo(projectKey, appPriority);
    }

    public static KuaiShouCallbackInfo getKuaiShouCallbackInfo() {
        return sKuaiShouCallbackInfo;
    }

    public static boolean hasInitKuaiShouCallbackSdk() {
        // True only when info has been stored and its getAppId value is non-empty.
        return sKuaiShouCallbackInfo != null && !TextUtils.isEmpty(sKuaiShouCallbackInfo.getAppId());
    }

}
