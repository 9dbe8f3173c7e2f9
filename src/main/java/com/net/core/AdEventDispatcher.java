/*
 * Holds one separate EventBus. Subscribers must register on getDefault() here, not on
 * EventBus.getDefault(), to get these events.
 */
package com.net.core;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告内部事件总线，与应用的默认总线分开
 */
public class AdEventDispatcher {

    private static final EventBus BUS = EventBus.builder().build();

    public static EventBus getDefault() {
        return BUS;
    }
}
