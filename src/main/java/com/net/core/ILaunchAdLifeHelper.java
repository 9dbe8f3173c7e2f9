/*
 * Lifecycle helper contract: bind attaches a launch ad page, and recycle detaches it.
 */
package com.net.core;

/**
 * 启动广告页面的生命周期辅助
 */
public interface ILaunchAdLifeHelper {

    void bind(ILaunchAdPage page);

    void recycle();
}
