/*
 * Immutable event that carries a package name and an int status. Only STATUS_INSTALLED (1) has a
 * named constant; other values have none.
 */
package com.net.core;

/**
 * 应用安装事件：status 1 为已安装
 */
public class AppInstallEvent {

    public static final int STATUS_INSTALLED = 1;

    private final int status;

    private final String packageName;

    public AppInstallEvent(int status, String packageName) {
        this.status = status;
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    public String getPackageName() {
        return packageName;
    }
}
