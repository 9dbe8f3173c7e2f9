/*
 * Eager singleton that owns one instance of each nested account service and hands it out through
 * getters. Most services call back into getInstance(). Login goes to the UserSession, WeChat
 * authorisation to WeChatAuthHelper, and config, binding and activation to the MainService, which
 * is looked up by its ARouter path on every call. EventRegistry and Loader both use EventBus's
 * default bus.
 */
package com.net.core;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.SpUtils;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.vipgift.application.SdkInitializer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Entry to the account side of the app: the user session and the services built on it.
 */
public class AuthManager {

    /**
     * Built when the class loads, so every service object, the SdkInitializer included, is created
     * the first time AuthManager is touched.
     */
    private static final AuthManager INSTANCE = new AuthManager();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    private final UserSession userSession = new UserSession();
    private final EventRegistry eventRegistry = new EventRegistry();
    private final AppConfigLoader appConfig = new AppConfigLoader();
    private final Status status = new Status();
    private final ChannelInfo channelInfo = new ChannelInfo();
    private final LoginService loginService = new LoginService();
    private final WechatAuth wechatAuth = new WechatAuth();
    private final UserService userService = new UserService();
    private final AppService appService = new AppService();
    private final Loader loader = new Loader();
    private final ConfigStore configStore = new ConfigStore();
    private final SdkInitializer sdkInitializer = new SdkInitializer();

    private AuthManager() {
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public EventRegistry getEventRegistry() {
        return eventRegistry;
    }

    public AppConfigLoader getAppConfig() {
        return appConfig;
    }

    public Status getStatus() {
        return status;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public WechatAuth getWechatAuth() {
        return wechatAuth;
    }

    public UserService getUserService() {
        return userService;
    }

    public AppService getAppService() {
        return appService;
    }

    public Loader getLoader() {
        return loader;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public SdkInitializer getSdkInitializer() {
        return sdkInitializer;
    }

    /**
     * The app config and activation provider.
     */
    public MainService getMainService() {
        // Looked up again on each call. The callers below use the result without a null check, so
        // ARouter must be set up and a provider registered at this path.
        return (MainService) ARouter.getInstance().build("/mall/provider/MainService").navigation();
    }

    /**
     * Registers a subscriber for the account events once.
     */
    public static class EventRegistry {
        public void register(Object subscriber) {
            // EventBus throws when the same subscriber registers twice; the check makes repeated
            // calls harmless.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        }
    }

    public static class AppConfigLoader {
        public void load(ConfigCallback callback) {
            // The callback gets MainService's answer; nothing is cached here.
            getInstance().getMainService().requestConfig(callback);
        }
    }

    public static class Status {
        /**
         * No splash ad while the app is in audit mode.
         */
        public boolean isSplashAdAllowed() {
            // Reads SceneAdSdk's audit flag on every call, so a change applies at the next check.
            return !SceneAdSdk.isInAuditMode();
        }
    }

    public static class CreativeInfo {
        public String creativeChannel;
    }

    public static class ChannelInfo {
        /**
         * Null until refresh is first called.
         */
        private String activityChannel;
        private final CreativeInfo creativeInfo = new CreativeInfo();

        public void refresh() {
            // Both values come from one ChannelEncoder read, so right after refresh the creative
            // channel equals the activity channel.
            activityChannel = ChannelEncoder.getChannel(AppContext.getContext());
            creativeInfo.creativeChannel = activityChannel;
        }

        public String getActivityChannel() {
            return activityChannel;
        }

        public CreativeInfo getCreativeInfo() {
            return creativeInfo;
        }
    }

    public static class LoginService {
        public void login(LoginListener listener) {
            getInstance().getUserSession().login(listener);
        }

        /**
         * Asks WeChat for an auth code; the answer comes back through WXEntryActivity.
         */
        public void weChatAuth(Context context, WeChatAuthListener listener) {
            WeChatAuthHelper.authorize(context, listener);
        }
    }

    public static class WechatAuth {
        public void authorize(Activity activity, AuthCallback callback) {
            // AuthCallback is a WeChatAuthListener, so it goes straight through LoginService, with
            // the activity serving as the context.
            getInstance().getLoginService().weChatAuth(activity, callback);
        }
    }

    public static class UserService {
        /**
         * Sends the WeChat auth code to the back end to bind it to this account.
         */
        public void bindWeChat(AuthResult authResult, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) throws Exception {
            // Whatever MainService throws reaches the caller; the Volley listeners receive the
            // back end's answer.
            getInstance().getMainService().requestWithParams(authResult, listener, errorListener);
        }
    }

    public static class AppService {
        /**
         * Once the privacy agreement is accepted the device is activated.
         */
        public void onPrivacyChecked() {
            // Nothing here checks that consent was given; callers must call this only after
            // acceptance.
            getInstance().getMainService().startApp();
        }
    }

    public static class Loader {
        /**
         * Reloads the user data after activation: the account events are told the login changed.
         */
        public void refresh() {
            // Subscribers registered through EventRegistry receive this, since both use
            // EventBus.getDefault().
            EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_REFRESH));
        }
    }

    public static class ConfigStore {
        /**
         * The stored app config ("<versionCode>||<gameAddress>"), or null before the first load.
         */
        public String getConfig() {
            // Returns the raw string; callers split the version code from the game address
            // themselves.
            return SpUtils.getInstance(AppContext.getContext()).getString("GAME_COCOS_URL_HOME", null);
        }
    }
}
