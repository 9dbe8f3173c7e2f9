/*
 * Routed provider that runs the app's startup network calls. requestConfig first makes sure a user
 * token exists, waiting for login when there is none. It then fetches an OAID when the ad cache is
 * empty and finally requests app info. A usable reply stores the game address and user-type flags,
 * sets the ad switch, tells AdInitManager the config is ready and reports success on the UI
 * thread. startApp separately activates the device with the current token and may swap in a new
 * token. init must run first, since fetchAppInfo reads the stored context.
 */
package com.net.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.base.utils.OaidHelper;
import com.obraren.base.utils.PackageUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.bean.AppInfoBean;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.LogUtils;
import com.obraren.business.utils.SpUtils;
import com.obraren.main.debug.DebugItem;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Route(path = "/mall/provider/MainService")
public class MainServiceImpl implements MainService {

    Context context;

    @Override
    public void init(final Context context) {
        // The context is read later by fetchAppInfo for the version-code lookup and the debug
        // toast.
        this.context = context;
    }

    @Override
    public void loadConfig() {
        // With no callback, the result shows only through the stored preferences, AdInitManager
        // and the posted event.
        requestConfig(null);
    }

    @Override
    public void startApp() {
        // Activation needs an existing token; without one nothing is sent.
        final String token = AuthManager.getInstance().getUserSession().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        try {
            RequestHelper.getInstance().post(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (AppContextHolder.isDebug()) {
                        Log.i("cjm", "激活接口 "+jsonObject.optJSONObject("data").toString());
                    }
                    LogUtils.log("init", "app_start");
                    // activeInfo is parsed from a JSON string nested inside data, not from data
                    // itself.
                    ActiveInfo activeInfo = JSON.parseObject(jsonObject.optJSONObject("data").optString("activeInfo"), ActiveInfo.class);
                    // A returned code replaces the session token, after which the locker screen is
                    // enabled and the external ad config is refreshed.
                    if (activeInfo != null && !TextUtils.isEmpty(activeInfo.code)) {
                        AuthManager.getInstance().getUserSession().setToken(activeInfo.code);
                        SceneAdSdk.setNeedLockerScreen(true);
                        SceneAdSdk.refreshOutAdConfig();
                        // The follow-up fetchById with the new code runs only outside debug
                        // builds, and its reply and errors are ignored.
                        if (!AppContextHolder.isDebug()) {
                            try {
                                RequestHelper.getInstance().fetchById(activeInfo.code, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The loader is refreshed after every reply that gets this far, whether or not
                    // a new code came back.
                    AuthManager.getInstance().getLoader().refresh();
                }
            }, new Response.ErrorListener() {
                // Activation errors are dropped silently.
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createDebugView(final Context context) {
        return new DebugItem(context);
    }

    @Override
    public void requestConfig(final ConfigCallback callback) {
        // With no token yet, the request waits: a login listener is registered and the fetch runs
        // only after login succeeds.
        if (TextUtils.isEmpty(AuthManager.getInstance().getUserSession().getToken())) {
            AuthManager.getInstance().getUserSession().setLoginListener(new LoginListener() {
                @Override
                public void onSuccess(LoginToken token) {
                    initThenFetch(callback);
                }

                @Override
                public void onFailure(final String msg) {
                    // A login failure goes to the callback on the UI thread; with a null callback
                    // it is ignored.
                    final ConfigCallback finalCallback = callback;
                    if (finalCallback != null) {
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                finalCallback.onFailure(msg);
                            }
                        });
                    }

                }
            });
            return;
        }
        initThenFetch(callback);
    }

    private void initThenFetch(final ConfigCallback callback) {
        // An OAID is fetched only when the ad cache string is empty. Success and error both
        // continue to fetchAppInfo, so a missing OAID never stops the config request.
        if (TextUtils.isEmpty(AdSwitch.getInstance().getAdCache())) {
            AdInitManager.getInstance().fetchOaid(new OaidHelper.Callback() {
                @Override
                public void onOaidAvailable(@NonNull String oaid) {
                    fetchAppInfo(callback);
                }

                @Override
                public void onError(int code) {
                    fetchAppInfo(callback);
                }
            });
        } else {
            fetchAppInfo(callback);
        }
    }

    private void fetchAppInfo(final ConfigCallback callback) {
        try {
            RequestHelper.getInstance().get(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    LogUtils.log("init", "app_info");
                    // configBean is the typed copy handed to the success callback, while
                    // dataObject is read field by field for the values stored below.
                    AppInfoBean configBean = JSON.parseObject(jsonObject.optString("data"), AppInfoBean.class);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // A reply without data has no gameAddress, so it fails below like one without.
                    if (dataObject == null) {
                        dataObject = new JSONObject();
                    }
                    String mallAddress = dataObject.optString("gameAddress");
                    // optBoolean yields false when naturalUser is absent, so such users count as
                    // promoted.
                    boolean naturalUser = dataObject.optBoolean("naturalUser");
                    if (AppContextHolder.isDebug()) {
                        ToastUtils.show(context, "预判用户为：" +(naturalUser?"自然用户":"推广用户"));
                    }
                    // A non-empty gameAddress is the only test for a usable reply, and everything
                    // stored below depends on it.
                    if (!TextUtils.isEmpty(mallAddress)) {
                        SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
                        // Stores the address behind the installed version code, e.g. "26||"
                        // followed by the address.
                        spUtils.putString("GAME_COCOS_URL_HOME", PackageUtils.getVersionCode(context, context.getPackageName()) + "||" + mallAddress);
                        // The two flags are always opposite, both taken from naturalUser.
                        spUtils.putBoolean("IS_WHETHER_TO_PROMOTE_USERS", !naturalUser);
                        spUtils.putBoolean("IS_NATURAL_CHANNEL", naturalUser);
                        // All the puts above are committed together by one apply.
                        spUtils.apply();
                        boolean closeAd = dataObject.optBoolean("closeAd");
                        // closeAd defaults to false when absent, which leaves ads on.
                        AdSwitch.getInstance().setCloseAd(closeAd);
                        // AdInitManager is told the config is ready only after the switch is set,
                        // so the closeAd value is already in place when it is notified.
                        AdInitManager.getInstance().onConfigReady();
                        if (callback != null) {
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(configBean);
                                }
                            });
                        }
                        // The same event with 26 is posted here, on a network error and when the
                        // request throws, but not when the reply lacks a gameAddress.
                        EventBus.getDefault().post(new DeviceActivateEvent(26));

                    } else {
                        // A reply without an address reports the generic network-error text to the
                        // callback.
                        if (callback != null) {
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure("网络错误");
                                }
                            });
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError volleyError) {
                    if (callback != null) {
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // The callback receives the error's message, which can be null.
                                callback.onFailure(volleyError.getMessage());
                            }
                        });
                    }
                    EventBus.getDefault().post(new DeviceActivateEvent(26));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If the request cannot be sent at all, the failure still reaches the callback on the
            // UI thread and the event is posted.
            if (callback != null) {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure("网络错误");
                    }
                });
            }
            EventBus.getDefault().post(new DeviceActivateEvent(26));
        }
    }

    @Override
    public void sendLog(String eventName) {
        try {
            // Fire-and-forget event log: replies and errors are only printed, and send failures
            // are caught here.
            RequestHelper.getInstance().get(eventName, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    LogUtils.print(jsonObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtils.print(volleyError.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestWithParams(AuthResult authResult, Response.Listener<JSONObject> response, Response.ErrorListener errorListener) throws Exception {
            // Unlike sendLog, this method and requestJson pass send failures on to the caller
            // through throws Exception.
            RequestHelper.getInstance().send(authResult, response, errorListener);
    }

    @Override
    public void requestJson(Response.Listener<JSONObject> response, Response.ErrorListener errorListener) throws Exception {
            RequestHelper.getInstance().send(response, errorListener);
    }
}
