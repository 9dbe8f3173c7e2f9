/*
 * Has its own static instance that hides the parent's, so this getInstance and
 * MiuiPushSwitch.getInstance return different objects that share isEnabled.
 */
package com.obraren.vipgift.push;

/**
 * MIUI V6及以上的小米推送开关，判断方式与{@link MiuiPushSwitch}相同
 */
public class MiuiV6PushSwitch extends MiuiPushSwitch {

    private static MiuiV6PushSwitch instance;

    public static synchronized MiuiV6PushSwitch getInstance() {
        if (instance == null) {
            instance = new MiuiV6PushSwitch();
        }
        return instance;
    }
}
