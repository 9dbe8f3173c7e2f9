/*
 * Event that carries the package name of an app whose install report succeeded, and the points it
 * earned.
 */
package com.net.core;

/**
 * 积分墙应用安装上报成功，带获得的积分
 */
public class InstallUploadEvent {

    private final String packageName;

    private final int points;

    public InstallUploadEvent(String packageName, int points) {
        this.packageName = packageName;
        this.points = points;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPoints() {
        return points;
    }
}
