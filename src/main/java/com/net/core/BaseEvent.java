package com.net.core;

/**
 * EventBus事件的基类
 */
public class BaseEvent {
}
