/*
 * Lazily created singleton whose isEnabled reads the stored Xiaomi push registerId from SpUtils on
 * every call, with no caching.
 */
package com.obraren.vipgift.push;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.SpUtils;

/**
 * MIUI上是否由小米推送显示通知栏消息：绑定过小米推送的registerId后为开启，此时应用不再自己弹通知
 */
public class MiuiPushSwitch {

    private static MiuiPushSwitch instance;

    public static synchronized MiuiPushSwitch getInstance() {
        if (instance == null) {
            instance = new MiuiPushSwitch();
        }
        return instance;
    }

    /**
     * False when AppContext has no context yet, or when the stored id is missing or empty.
     */
    public boolean isEnabled() {
        Context context = AppContext.getContext();
        return context != null
                && !TextUtils.isEmpty(SpUtils.getInstance(context).getString("push_key_registerid_xiaomi", null));
    }
}
