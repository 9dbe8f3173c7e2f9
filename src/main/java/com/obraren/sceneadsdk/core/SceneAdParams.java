package com.obraren.sceneadsdk.core;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.net.core.AdConfigDecoder;
import com.net.core.DynamicAppIdStore;
import com.net.core.KeepLiveManager;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK的配置信息，由{@link #builder()}构建后交给{@link SceneAdSdk#init}
 */
public class SceneAdParams {

    private boolean isDebug;
    /**
     * 网络环境：0 测试，1 正式，2 预发
     */
    private int netMode = 1;
    private String prdid;
    private String appAccountName;
    private String channelSource;
    private String relatedProductId;
    private String channel;
    private String appVersion;
    private int appVersionCode;
    private String activityChannel;
    private String appName;
    private String appExtra;
    private String userIdentify;
    private SceneAdSdk.GotoLoginHandler gotoLoginHandler;
    private String subChannel;
    private String appVariant;
    private String wxAppId;
    private String weiboAppId;
    private String qqAppId;
    private String umengAppKey;
    private String splashShareId;
    private RequestHeaderHandler requestHeaderHandler;
    private ExtraHandler extraHandler;
    private String notificationTitle;
    private boolean enableKeepLiveOnePixelActivity;
    private String tencentCloudAppId;
    private String gdtAppId;
    private String csjAppId;
    private String csjAppName;
    private String kuaiShouAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String extraAdAppId;
    private String extraAdAppKey;
    private String extraAdAppSecret;
    private String extraAdMediaId;
    private String extraAdAppName;
    private Class<?> mainActivityClass;
    private Class<?> pageLaunchCheckerClass;

    /**
     * 负数表示不修改广告缓存的时长
     */
    private int maxAdCacheMinute = -1;
    private boolean needKeeplive = true;
    private boolean canShowNotification = true;
    private String notificationContent;
    private KeepLiveManager.NotificationEventListener onNotificationEventListener;
    private RemoteViews notificationContentView;
    private int keepLiveNoticeSmallIcon;

    /**
     * 广告源 -> 账号信息（appId, appKey, appSecret）
     */
    private final Map<String, List<String>> appKeysByAdSource = new HashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public void setAppKeysByAdSource(String adSource, String... keys) {
        appKeysByAdSource.put(adSource, new ArrayList<>(Arrays.asList(keys)));
    }

    /**
     * 用后台下发并保存在sp中的动态账号覆盖本地配置
     */
    public void loadPairsFromSP() {
        if (SceneAdSdk.getApplication() == null) {
            return;
        }
        String config = DynamicAppIdStore.getInstance(SceneAdSdk.getApplication()).getDynamicId();
        Map<String, List<String>> pairs = AdConfigDecoder.parseAppConfigs(config);
        for (Map.Entry<String, List<String>> entry : pairs.entrySet()) {
            List<String> keys = entry.getValue();
            if (!keys.isEmpty() && !TextUtils.isEmpty(keys.get(0))) {
                appKeysByAdSource.put(entry.getKey(), keys);
            }
        }
    }

    public boolean isDebug() {
        return isDebug;
    }

    public int getNetMode() {
        return netMode;
    }

    public String getPrdid() {
        return prdid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public SceneAdSdk.GotoLoginHandler getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public RequestHeaderHandler getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public boolean isNeedKeeplive() {
        return needKeeplive;
    }

    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public KeepLiveManager.NotificationEventListener getOnNotificationEventListener() {
        return onNotificationEventListener;
    }

    public RemoteViews getNotificationContentView() {
        return notificationContentView;
    }

    public boolean isEnableKeepLiveOnePixelActivity() {
        return enableKeepLiveOnePixelActivity;
    }

    public int getKeepLiveNoticeSmallIcon() {
        return keepLiveNoticeSmallIcon;
    }

    public static class Builder {

        private final SceneAdParams params = new SceneAdParams();

        /** 是否调试模式 */
        public Builder isDebug(boolean isDebug) {
            params.isDebug = isDebug;
            return this;
        }

        /** 网络环境：0 测试，1 正式，2 预发 */
        public Builder netMode(int netMode) {
            params.netMode = netMode;
            return this;
        }

        /** 产品id */
        public Builder prdid(String prdid) {
            params.prdid = prdid;
            return this;
        }

        /** 账号名 */
        public Builder appAccountName(String appAccountName) {
            params.appAccountName = appAccountName;
            return this;
        }

        /** 渠道来源 */
        public Builder channelSource(String channelSource) {
            params.channelSource = channelSource;
            return this;
        }

        /** 关联的产品id */
        public Builder relatedProductId(String relatedProductId) {
            params.relatedProductId = relatedProductId;
            return this;
        }

        /** 渠道包渠道 */
        public Builder channel(String channel) {
            params.channel = channel;
            return this;
        }

        /** app版本名 */
        public Builder appVersion(String appVersion) {
            params.appVersion = appVersion;
            return this;
        }

        /** app版本号 */
        public Builder appVersionCode(int appVersionCode) {
            params.appVersionCode = appVersionCode;
            return this;
        }

        /** 激活渠道 */
        public Builder activityChannel(String activityChannel) {
            params.activityChannel = activityChannel;
            return this;
        }

        /** app名称 */
        public Builder appName(String appName) {
            params.appName = appName;
            return this;
        }

        /** 附加信息 */
        public Builder appExtra(String appExtra) {
            params.appExtra = appExtra;
            return this;
        }

        /** 跳转登录 */
        public Builder gotoLoginHandler(SceneAdSdk.GotoLoginHandler gotoLoginHandler) {
            params.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        /** 子渠道 */
        public Builder subChannel(String subChannel) {
            params.subChannel = subChannel;
            return this;
        }

        /** 打包变体 */
        public Builder appVariant(String appVariant) {
            params.appVariant = appVariant;
            return this;
        }

        /** 微信AppId */
        public Builder wxAppId(String wxAppId) {
            params.wxAppId = wxAppId;
            return this;
        }

        /** 微博AppId */
        public Builder weiboAppId(String weiboAppId) {
            params.weiboAppId = weiboAppId;
            return this;
        }

        /** QQ AppId */
        public Builder qqAppId(String qqAppId) {
            params.qqAppId = qqAppId;
            return this;
        }

        /** 友盟AppKey */
        public Builder umengAppKey(String umengAppKey) {
            params.umengAppKey = umengAppKey;
            return this;
        }

        /** 开屏分享id */
        public Builder splashShareId(String splashShareId) {
            params.splashShareId = splashShareId;
            return this;
        }

        /** 请求header */
        public Builder requestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
            params.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        public Builder extraHandler(ExtraHandler extraHandler) {
            params.extraHandler = extraHandler;
            return this;
        }

        /** 通知栏标题 */
        public Builder notificationTitle(String notificationTitle) {
            params.notificationTitle = notificationTitle;
            return this;
        }

        /** 保活是否启用一像素activity */
        public Builder enableKeepLiveOnePixelActivity(boolean enableKeepLiveOnePixelActivity) {
            params.enableKeepLiveOnePixelActivity = enableKeepLiveOnePixelActivity;
            return this;
        }

        /** 腾讯云AppId */
        public Builder tencentCloudAppId(String tencentCloudAppId) {
            params.tencentCloudAppId = tencentCloudAppId;
            return this;
        }

        /** 广点通AppId */
        public Builder gdtAppId(String gdtAppId) {
            params.gdtAppId = gdtAppId;
            return this;
        }

        /** 穿山甲AppId */
        public Builder csjAppId(String csjAppId) {
            params.csjAppId = csjAppId;
            return this;
        }

        /** 穿山甲应用名 */
        public Builder csjAppName(String csjAppName) {
            params.csjAppName = csjAppName;
            return this;
        }

        public Builder extraAdAppId(String extraAdAppId) {
            params.extraAdAppId = extraAdAppId;
            return this;
        }

        public Builder extraAdAppKey(String extraAdAppKey) {
            params.extraAdAppKey = extraAdAppKey;
            return this;
        }

        public Builder extraAdAppSecret(String extraAdAppSecret) {
            params.extraAdAppSecret = extraAdAppSecret;
            return this;
        }

        public Builder extraAdMediaId(String extraAdMediaId) {
            params.extraAdMediaId = extraAdMediaId;
            return this;
        }

        public Builder extraAdAppName(String extraAdAppName) {
            params.extraAdAppName = extraAdAppName;
            return this;
        }

        /** 主页面 */
        public Builder mainActivityClass(Class<?> mainActivityClass) {
            params.mainActivityClass = mainActivityClass;
            return this;
        }

        /** 页面启动检查 */
        public Builder pageLaunchCheckerClass(Class<?> pageLaunchCheckerClass) {
            params.pageLaunchCheckerClass = pageLaunchCheckerClass;
            return this;
        }

        /** 构建 */
        public SceneAdParams build() {
            return params;
        }
    }
}
