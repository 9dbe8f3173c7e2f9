/*
 * Sets the shared context that AppContext and AdSwitch's stored settings read, so it must run
 * before they are used.
 */
package com.obraren.business.utils;

import android.app.Application;

import com.net.core.AppContextHolder;

/**
 * 业务模块初始化
 */
public class BusinessInitHelper {

    public static void init(Application app) {
        AppContextHolder.setContext(app);
    }
}
