/*
 * Lets EventBus find CommonWebViewFragment's subscriber methods without reflection: the static
 * block fills a class-keyed map once, and getSubscriberInfo looks classes up in it.
 */
package com.net.core;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

import com.obraren.web.CommonWebViewFragment;

/**
 * EventBus subscriber index of the business and web modules (what the EventBus annotation processor writes).
 */
public class BusinessEventBusIndex implements SubscriberInfoIndex {

    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // The true flag lets EventBus also check superclasses; the method names and event types
        // must match the fragment's methods exactly, or EventBus throws when the fragment
        // registers.
        putIndex(new SimpleSubscriberInfo(CommonWebViewFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("handleLoginEvent", LoginEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("handleSwitchEvent", SwitchEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any other class gets null, and EventBus then falls back to reflection for it.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
