/*
 * Holds SDK initialisation until two conditions are met: a stored config and an OAID result.
 * initSdk runs through tryStart only once both flags are set. onConfigReady and onOaidReady each
 * set their flag and call tryStart again, so whichever arrives second starts the SDK. fetchOaid
 * requests the OAID and marks it ready on both success and error.
 */
package com.net.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.base.utils.OaidHelper;
import com.obraren.business.utils.AdSwitch;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.LogUtils;
import com.obraren.sceneadsdk.core.SceneAdSdk;

public class AdInitManager {

    /**
     * Holder idiom: JVM class initialisation creates the single instance exactly once, on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final AdInitManager instance = new AdInitManager();
    }

    public static AdInitManager getInstance() {
        return InstanceHolder.instance;
    }

    private boolean configReady = false;
    private boolean reported;
    private boolean oaidReady;

    public void tryStart() {
        if (configReady && oaidReady) {
            AuthManager.getInstance().getSdkInitializer().initSdk();
        }
    }

    public void onConfigReady() {
        configReady = true;
        tryStart();
    }

    public void markReported() {
        reported = true;
    }

    public void onOaidReady(){
        oaidReady = true;
        tryStart();
    }

    private AdInitManager() {
        // A config already present in the config store counts as ready at construction, so only
        // the OAID still has to arrive.
        if(!TextUtils.isEmpty(AuthManager.getInstance().getConfigStore().getConfig())){
            configReady = true;
        }
        reported = false;
        oaidReady = false;
    }

    public void fetchOaid(OaidHelper.Callback callback) {
        OaidHelper oaidHelper = new OaidHelper(new OaidHelper.Callback() {
            @Override
            public void onOaidAvailable(@NonNull String oaid) {
                LogUtils.log("获取OAID OnOAIDAvalid oaid：" + oaid  +" "+ System.currentTimeMillis());
                // The OAID is handed to AdSwitch and SceneAdSdk before the ready flag is set, so
                // they already have it when init starts.
                AdSwitch.getInstance().setOaid(oaid);
                SceneAdSdk.oaid(oaid);
                AdInitManager.getInstance().onOaidReady();
                if(callback != null){
                    callback.onOaidAvailable(oaid);
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.log("获取OAID OnError " + code  +" "+ System.currentTimeMillis());
                // An error also marks the OAID as ready, so SDK init goes ahead without an OAID
                // instead of waiting forever.
                AdInitManager.getInstance().onOaidReady();
                if(callback != null){
                    callback.onError(code);
                }
            }
        });
        LogUtils.log("开始获取OAID " + System.currentTimeMillis());
        oaidHelper.requestOaid(AppContext.getContext());
    }
}
