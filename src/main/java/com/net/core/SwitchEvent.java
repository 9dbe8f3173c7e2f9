package com.net.core;

/**
 * 开关状态变化事件
 */
public class SwitchEvent {
}
