/*
 * Makes the WeChat OpenSDK see WeChat as installed and lets a test produce the answer intent
 * WeChat would send. install registers a PackageInfo whose metadata holds the keys the SDK reads.
 * answer writes a BaseResp into a bundle, sends it through MMessageActV2 and takes the resulting
 * activity intent from the Robolectric shadow application.
 */
package com.obraren.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** WeChat's part in a test: installed on the device, and its answers sent the way the OpenSDK reads them. */
public final class WeChatSide {

    private WeChatSide() {
    }

    /**
     * Must run before code under test asks the package manager about WeChat.
     */
    public static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // After this, package-manager lookups for com.tencent.mm find the package and its
        // metadata.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The Intent WeChat sends to an entry activity of the app with its answer. */
    public static Intent answer(Application app, Class<?> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, which MMessageActV2 then carries to
        // the entry activity.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // Under Robolectric the activity start is recorded rather than run, so the next line
        // collects it for the caller to build the entry activity from; if nothing was started, it
        // returns null.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
