/*
 * Index that EventBus consults instead of reflection: one class-keyed map, filled once in the
 * static block, with a single entry for PrivacyAgreementChecker.
 */
package com.net.core;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * EventBus subscriber index of com.net.core (what the EventBus annotation processor writes).
 */
public class CoreEventBusIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // mustCheckPermissionOver must stay a method taking a PermissionEvent, or EventBus throws
        // when the checker registers.
        putIndex(new SimpleSubscriberInfo(PrivacyAgreementChecker.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("mustCheckPermissionOver", PermissionEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Other classes get null, which makes EventBus use reflection for them.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
