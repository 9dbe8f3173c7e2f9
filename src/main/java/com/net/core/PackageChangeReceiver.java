/*
 * Listens for package install and removal broadcasts and forwards the package name to a
 * PackageChangeListener. registerPackageReceiver builds the receiver and registers it only when a
 * context is given. It returns the receiver either way, so the caller can register or unregister
 * it later.
 */
package com.net.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

/**
 * description: 安装的apps发生变更时接收广播
 */

public class PackageChangeReceiver {

    public static BroadcastReceiver registerPackageReceiver(
            @Nullable final Context context, @Nullable final PackageChangeListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Data such as "package:com.example.app" splits into two parts, and the second
                // becomes the name; any other shape passes the raw string, or null, to the
                // listener.
                String dataString = intent.getDataString();
                String[] packages = null;
                // 格式为 package:包名
                if (dataString != null && !dataString.isEmpty()) {
                    packages = dataString.split(":");
                }
                // 取出包名
                if (packages != null && packages.length == 2) {
                    dataString = packages[1];
                }
                // 安装
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onPackageAdded(dataString);
                    }

                }
                // 卸载
                else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onPackageRemoved(dataString);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so a filter without this scheme would not
        // match them.
        filter.addDataScheme("package");
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }

        return receiver;

    }

    /**
     * Receives the bare package name; with a null listener the receiver ignores every broadcast.
     */
    public interface PackageChangeListener {
        void onPackageAdded(String pkg);

        void onPackageRemoved(String pkg);
    }

}
