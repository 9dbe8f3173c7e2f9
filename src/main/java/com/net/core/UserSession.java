/*
 * Keeps the access token and user id in SpUtils preferences and merges overlapping login requests
 * into one. login adds the listener to a waiting list, and only the caller that finds no login
 * running starts RequestHelper's login. finish then empties the list under the same lock and
 * notifies every waiter outside it. On success the token and id are stored before the listeners
 * run, and a LoginEvent is posted after them.
 */
package com.net.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in device account: its token, kept in the preferences, and the login request.
 */
public class UserSession {

    private static final String KEY_TOKEN = "USER_ACCESS_TOKEN";
    private static final String KEY_USER_ID = "USER_ID";

    /**
     * Listeners waiting for the login in flight; all get its one answer.
     */
    private final List<LoginListener> waiting = new ArrayList<>();
    /**
     * True from the start of the request until finish; it is read and written only under the
     * waiting lock.
     */
    private boolean loggingIn;

    public String getToken() {
        return SpUtils.getInstance(AppContext.getContext()).getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
        spUtils.putString(KEY_TOKEN, token);
        spUtils.apply();
    }

    public LoginToken getLoginToken() {
        // An empty stored token means logged out; a stored token without a user id still yields a
        // LoginToken whose userId is null.
        if (TextUtils.isEmpty(getToken())) {
            return null;
        }
        LoginToken loginToken = new LoginToken();
        loginToken.accessToken = getToken();
        loginToken.userId = SpUtils.getInstance(AppContext.getContext()).getString(KEY_USER_ID, null);
        return loginToken;
    }

    /**
     * Waits for the next login, starting one if none is running.
     */
    public void setLoginListener(LoginListener listener) {
        login(listener);
    }

    public void login(LoginListener listener) {
        synchronized (waiting) {
            // A null listener still starts a login if none is running, with no one to notify.
            if (listener != null) {
                waiting.add(listener);
            }
            if (loggingIn) {
                return;
            }
            // Set under the lock, so a second caller arriving before the answer only adds its
            // listener and returns.
            loggingIn = true;
        }
        try {
            RequestHelper.getInstance().login(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // The token comes from the response's data field; a missing or empty
                    // accessToken counts as a failure and nothing is stored.
                    LoginToken loginToken = JSON.parseObject(jsonObject.optString("data"), LoginToken.class);
                    if (loginToken == null || TextUtils.isEmpty(loginToken.accessToken)) {
                        finish(null, "登录失败");
                        return;
                    }
                    SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
                    spUtils.putString(KEY_TOKEN, loginToken.accessToken);
                    spUtils.putString(KEY_USER_ID, loginToken.userId);
                    spUtils.apply();
                    finish(loginToken, null);
                    EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_LOGIN));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    finish(null, volleyError.getMessage() == null ? "网络错误" : volleyError.getMessage());
                }
            });
        } catch (Exception e) {
            // A throw while starting the request still goes through finish, so waiters are
            // notified and loggingIn is reset.
            finish(null, "网络错误");
        }
    }

    private void finish(LoginToken loginToken, String error) {
        List<LoginListener> listeners;
        synchronized (waiting) {
            // The list is copied and cleared under the lock and the listeners are called after it
            // is released. A listener can therefore start a new login from its callback, and that
            // login's listeners are not part of this batch.
            listeners = new ArrayList<>(waiting);
            waiting.clear();
            loggingIn = false;
        }
        for (LoginListener listener : listeners) {
            if (loginToken != null) {
                listener.onSuccess(loginToken);
            } else {
                listener.onFailure(error);
            }
        }
    }
}
