/*
 * Single shared entry point that forwards login requests to AuthManager's user session, which
 * reports back through the listener.
 */
package com.net.core;

import android.content.Context;

/**
 * Login asked for by another part of the app (the ad SDK); from names the caller.
 */
public class LoginNavigator {

    private static final LoginNavigator INSTANCE = new LoginNavigator();

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    public void startLogin(String from, Context context, LoginListener listener) {
        AuthManager.getInstance().getUserSession().login(listener);
    }
}
