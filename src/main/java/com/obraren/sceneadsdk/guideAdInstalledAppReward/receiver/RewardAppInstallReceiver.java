/*
 * Listens for package broadcasts and passes the affected package name to
 * GuideAdInstalledAdAppRewardHelper on a worker thread. Installs and updates go to
 * handleAppInstallEvent, and real removals go to handleUninstalledEvent. The helper is fetched
 * through getInstance(context) for each event. Any exception on the worker is swallowed, so a
 * failing handler never reaches the broadcast thread.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.net.core.ThreadUtils;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAdAppRewardHelper;

public class RewardAppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Without intent data there is no package name to read, so nothing is scheduled.
        if (context == null || intent == null || intent.getData() == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            ThreadUtils.runInWorkThread(new Runnable() {
                @Override
                public void run() {
                    String packageName;
                    try {
                        // For package broadcasts the data URI has the form
                        // package:com.example.app, so the scheme-specific part is the bare package
                        // name.
                        packageName = intent.getData().getSchemeSpecificPart();
                        if (packageName == null) {
                            return;
                        }
                        GuideAdInstalledAdAppRewardHelper.getInstance(context).handleAppInstallEvent(packageName);
                    } catch (Exception ignored) {
                    }
                }
            });
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // Reached only for a removal without EXTRA_REPLACING. An update sends PACKAGE_REMOVED
            // with that flag set, and it is skipped so updates are not counted as uninstalls.
            ThreadUtils.runInWorkThread(new Runnable() {
                @Override
                public void run() {
                    String packageName;
                    try {
                        packageName = intent.getData().getSchemeSpecificPart();
                        if (packageName == null) {
                            return;
                        }
                        GuideAdInstalledAdAppRewardHelper.getInstance(context).handleUninstalledEvent(packageName);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
}
