/*
 * Notified with a package name when an offerwall task earns points.
 */
package com.net.core;

/**
 * 积分墙任务完成获得积分
 */
public interface OfferwallPointsListener {

    void onPointsEarn(String packageName);
}
