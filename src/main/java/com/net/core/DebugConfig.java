/*
 * One process-wide static flag, false until code assigns it.
 */
package com.net.core;

/**
 * SDK的调试开关，init时按参数设置
 */
public class DebugConfig {
    public static boolean enabled;
}
