/*
 * Prebuilt EventBus subscriber index, so MainActivity's subscriber methods are found without a
 * reflection scan. The static block fills the map once when the class loads, and getSubscriberInfo
 * answers lookups from it.
 */
package com.net.core;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

import com.obraren.main.MainActivity;

/**
 * EventBus subscriber index of com.obraren.main (what the EventBus annotation processor writes).
 */
public class MainEventBusIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // The true flag tells EventBus to check superclasses as well. Each method name and event
        // type must match a method in MainActivity, and ThreadMode.MAIN delivers on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("showStartAd", StartAdEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("deviceActivate", DeviceActivateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("getLaunchStatus", LaunchStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("mustCheckPermissionOver", PermissionEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not in the map get null, which leaves EventBus to find their methods another
        // way.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
