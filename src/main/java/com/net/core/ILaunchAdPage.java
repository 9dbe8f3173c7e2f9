/*
 * Launch ad page contract; LaunchAdLifeHelper reads context() and calls
 * onHighPriorityLaunchPageStart.
 */
package com.net.core;

import android.content.Context;

/**
 * 启动广告页面
 */
public interface ILaunchAdPage {

    void bindLifeHelper();

    void recycleLifeHepler();

    Context context();

    /**
     * 有更高优先级的启动页面打开了，本页面应关闭
     */
    void onHighPriorityLaunchPageStart();
}
