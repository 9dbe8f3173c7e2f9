/*
 * Runs the application's startup wiring: initSdk, an override of the SecondaryProcessProxy hook,
 * first calls the parent, then brings up routing, the process-wide event bus, screen density and
 * business helpers, analytics pre-initialisation and device-id fetching, and finally refreshes the
 * channel info. initSceneAdSdk and initUmengShare are separate protected steps that build the ad
 * SDK parameters and the social-share configuration from AppConfig constants. The only state
 * shared across instances is the static flag that keeps the default EventBus from being installed
 * twice in one process.
 */
package com.obraren.vipgift.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.MetaDataUtils;
import com.net.core.AdInitManager;
import com.net.core.AppConfig;
import com.net.core.AppContextHolder;
import com.net.core.AuthManager;
import com.net.core.BusinessEventBusIndex;
import com.net.core.ChannelEncoder;
import com.net.core.CoreEventBusIndex;
import com.net.core.LoginNavigator;
import com.net.core.MainEventBusIndex;
import com.obraren.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.obraren.base.utils.DensityUtils;
import com.obraren.business.net.NetHelper;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.BusinessInitHelper;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.vipgift.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AppInitializer extends SecondaryProcessProxy {

    private final boolean initialized = false;
    /**
     * Static, so it is shared by every AppInitializer in the same process, not reset for each new
     * Application object.
     */
    private static boolean eventBusInstalled;

    public AppInitializer(Application app) {
        super(app);
    }

    /**
     * 收集用户的应用
     */
    private JSONArray collectUserApps(Context context) {
        // A null context yields null rather than an empty array; callers must tell the two apart,
        // because an empty array means no app passed the filters.
        if (context != null) {
            JSONArray userApps = new JSONArray();
            PackageManager localPackageManager = context.getPackageManager();
            List<PackageInfo> list = localPackageManager
                    .getInstalledPackages(0);
            // Each PackageInfo is read by index on every use; the list returned by
            // getInstalledPackages is not changed inside the loop.
            for (int i = 0; i < list.size(); i++) {
                int flag = list.get(i).applicationInfo.flags;
                ApplicationInfo info = list.get(i).applicationInfo;
                // Masks out the FLAG_SYSTEM bit, so any package with that bit set is skipped
                // whatever its other flags are.
                boolean isNotSysApp = (flag & ApplicationInfo.FLAG_SYSTEM) <= 0;
                if (isNotSysApp) {
                    // 非系统应用
                    String packageName = list.get(i).packageName;
                    CharSequence appLabel = localPackageManager
                            .getApplicationLabel(list.get(i).applicationInfo);
                    if (appLabel != null) {
                        // Apps whose label is null or equal to the package name are left out, so
                        // every entry carries a readable name distinct from its package name.
                        if (!appLabel.equals(packageName)) {
                            // 可以获取应用名称，且不等于包名
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("packageName",
                                    list.get(i).packageName);
                            jsonObject.put("appName", localPackageManager
                                    .getApplicationLabel(list.get(i).applicationInfo));
                            userApps.add(jsonObject);
                        }
                    }
                }
            }
            return userApps;
        }
        return null;
    }

    @Override
    public void initSdk() {
        // The parent's initialisation runs first, so everything below can rely on what
        // SecondaryProcessProxy sets up.
        super.initSdk();
        // ARouter is initialised before anything else, because later steps and PushManager resolve
        // services through ARouter navigation.
        initRouter();
        // The default EventBus is one per process; a second Application in the same process keeps it.
        if (!eventBusInstalled) {
            // All three generated subscriber indexes must be added to the builder before
            // installDefaultEventBus; EventBus refuses a second default instance, which is why the
            // static flag guards this block.
            EventBus.builder().addIndex(new CoreEventBusIndex())
                    .addIndex(new BusinessEventBusIndex())
                    .addIndex(new MainEventBusIndex())
                    .installDefaultEventBus();
            eventBusInstalled = true;
        }
        DensityUtils.init(app);
        BusinessInitHelper.init(app);
        // The analytics app key comes from the manifest meta-data, not from AppConfig, while
        // initSceneAdSdk passes AppConfig.UMENG_APP_KEY to the ad SDK.
        String umengAppKey = MetaDataUtils.getMetaDataInApp("UMENG_APPKEY");
        // ChannelEncoder.getChannel's result is turned into text with String.valueOf, so a null
        // channel reaches preInit as the string "null".
        UMConfigure.preInit(AppContext.getContext(), umengAppKey, String.valueOf(ChannelEncoder.getChannel(AppContext.getContext())));
        SdkInitializer.preInit(true);
        initServices(app);
        // The channel info is refreshed last, after routing and the bus exist, so any events or
        // lookups it triggers have somewhere to go.
        AuthManager.getInstance().getChannelInfo().refresh();
    }

    private void initRouter() {
        ARouter.init(app);
    }

    private void initServices(Context context) {
        // The OAID fetch is started with no callback, so nothing here waits for its result; the
        // context parameter is not used.
        AdInitManager.getInstance().fetchOaid(null);
    }

    protected void initSceneAdSdk() {

        SceneAdSdk.GotoLoginHandler gotoLoginHandler = new SceneAdSdk.GotoLoginHandler() {
            @Override
            public void handle() {
                LoginNavigator.getInstance().startLogin("商业化sdk", app, null);
            }
        };

        com.obraren.sceneadsdk.core.RequestHeaderHandler extraParamsProvider = new com.obraren.sceneadsdk.core.RequestHeaderHandler() {
            @Override
            public org.json.JSONObject getHeader() {
                return NetHelper.buildCommonHeader(app);
            }
        };

        // The activity channel from AuthManager is preferred; an empty or null value falls back to
        // the packaged channel from ChannelEncoder.
        String channel = AuthManager.getInstance().getChannelInfo().getActivityChannel();
        if (TextUtils.isEmpty(channel))
            channel = ChannelEncoder.getChannel(app);

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("update_activity_channel_value", channel);
            // Reports which activity channel is about to be handed to the ad SDK; a failure here
            // is only printed and does not stop SDK setup.
            SensorsDataAPI.sharedInstance().track("set_activity_channel_to_scenesdk", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Network mode defaults to 1; the test host gives 0 and the pregame host gives 2, and the
        // test check wins if both were true.
        int env = 1;
        if (NetHelper.isTestHost()) {
            env = 0;
        } else if (NetHelper.isPregameHost()) {
            env = 2;
        }

        // The channel field always uses the packaged channel, while activityChannel carries the
        // possibly overridden value chosen above.
        SceneAdParams params = SceneAdParams.builder()
                .isDebug(AppContextHolder.isDebug())
                .netMode(env)
                .prdid(AppConfig.PRODUCT_ID)
                .appAccountName(AppConfig.APP_ACCOUNT_NAME)
                .channelSource(AppConfig.CHANNEL_SOURCE)
                .relatedProductId("21107")
                .channel(ChannelEncoder.getChannel(app.getApplicationContext()))
                .appVersion("1.0.0")
                .appVersionCode(26)
                .activityChannel(channel)
                .appName(app.getResources().getString(R.string.app_name))
                .appExtra("")
                .gotoLoginHandler(gotoLoginHandler)
                .subChannel(AppConfig.SUB_CHANNEL)
                .appVariant(AppConfig.APP_VARIANT)
                .wxAppId(AppConfig.WX_APP_ID)
                .weiboAppId(AppConfig.WEIBO_APP_ID)
                .qqAppId(AppConfig.TENCENT_QQ_APP_ID)
                .umengAppKey(AppConfig.UMENG_APP_KEY)
                .splashShareId(AppConfig.SPLASH_SHARE_ID)
                .requestHeaderHandler(extraParamsProvider)
                .extraHandler(null)
                .notificationTitle(app.getResources().getString(R.string.app_name))
                .enableKeepLiveOnePixelActivity(false)
                .tencentCloudAppId(AppConfig.TENCENT_CLOUD_APP_ID)
                .gdtAppId(AppConfig.GDT_APP_ID)
                .csjAppId(AppConfig.CSJ_APP_ID)
                .csjAppName(AppConfig.CSJ_APP_NAME)
                .extraAdAppId(AppConfig.EXTRA_AD_APP_ID)
                .extraAdAppKey(AppConfig.EXTRA_AD_APP_KEY)
                .extraAdAppSecret(AppConfig.EXTRA_AD_APP_SECRET)
                .extraAdMediaId(AppConfig.EXTRA_AD_MEDIA_ID)
                .extraAdAppName(AppConfig.EXTRA_AD_APP_NAME)
                .mainActivityClass(MainActivity.class)
                .pageLaunchCheckerClass(ADSdkPageLaunchChecker.class)
                .build();

        SceneAdSdk.init(app, params);

        // Only debug builds pass the phone id to the ad SDK as its device id.
        if (AppContextHolder.isDebug())
            SceneAdSdk.deviceId(NetHelper.getPhoneId(app));
        // 设置为false，关闭锁屏
        SceneAdSdk.setNeedLockerScreen(false);
        // The same checker class given to the SDK through pageLaunchCheckerClass is also set as an
        // instance on AdSwitch.
        AdSwitch.getInstance().setPageLaunchChecker(new ADSdkPageLaunchChecker());
    }

    protected void initUmengShare() {
        // The first get call creates the share API instance before the configuration is applied to
        // the same instance.
        UMShareAPI.get(app.getApplicationContext());
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(app.getApplicationContext()).setShareConfig(config);

        // Platform keys are registered after the share config; each setter takes the matching
        // AppConfig id and secret pair.
        PlatformConfig.setWeixin(AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET);
        PlatformConfig.setQQZone(AppConfig.QQ_APP_ID, AppConfig.QQ_APP_KEY);
        PlatformConfig.setSinaWeibo(AppConfig.SINA_APP_KEY, AppConfig.SINA_APP_SECRET, AppConfig.SINA_REDIRECT_URL);

    }
}
