package com.obraren.sceneadsdk.externalAd;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.net.core.AppLaunchAdCache;
import com.obraren.sceneadsdk.externalAd.activity.CheckAppGuideActivity;
import com.obraren.sceneadsdk.externalAd.activity.launchAd.LaunchAdActivity;
import com.obraren.sceneadsdk.externalAd.data.AppLaunchAdBean;
import com.obraren.sceneadsdk.externalAd.data.ExternalConfigBean;
import com.obraren.sceneadsdk.net.ApiRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 外部广告（其他应用启动时的广告）的配置，存放在AppLaunchAdCache
 */
public class VipgiftConstants {

    private static volatile VipgiftConstants instance;

    private final Context context;

    private final AppLaunchAdCache cache;

    private VipgiftConstants(Context context) {
        this.context = context.getApplicationContext();
        cache = new AppLaunchAdCache(this.context);
    }

    public static VipgiftConstants getInstance(Context context) {
        if (instance == null) {
            synchronized (VipgiftConstants.class) {
                if (instance == null) {
                    instance = new VipgiftConstants(context);
                }
            }
        }
        return instance;
    }

    public ExternalConfigBean getConfig() {
        return cache.getConfig();
    }

    public AppLaunchAdBean getAppLaunchAdBean(String apkName) {
        return cache.getAdMap().get(apkName);
    }

    /**
     * 从服务端刷新配置与配置了启动广告的应用
     */
    public void refreshConfig() {
        new ConfigRequest(context).request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ExternalConfigBean config = getConfig();
                config.setConfigRespBean(JSON.parseObject(response.optString("configRespBean", "{}"), ExternalConfigBean.ConfigRespBean.class));
                cache.setConfig(config);
                List<AppLaunchAdBean> list = JSON.parseArray(response.optString("appLaunchAdList", "[]"), AppLaunchAdBean.class);
                HashMap<String, AppLaunchAdBean> adMap = new HashMap<>();
                for (AppLaunchAdBean bean : list) {
                    AppLaunchAdBean old = getAppLaunchAdBean(bean.getApkName());
                    bean.setFinishShow(old != null && old.isFinishShow());
                    adMap.put(bean.getApkName(), bean);
                }
                cache.setAdMap(adMap);
            }
        });
    }

    /**
     * 有应用启动：配置了启动广告且本次还没展示过时，打开启动广告页
     *
     * @param packageName 启动的应用
     */
    public void onAppLaunched(String packageName) {
        AppLaunchAdBean adBean = getAppLaunchAdBean(packageName);
        if (adBean == null || adBean.isFinishShow()) {
            return;
        }
        ExternalConfigBean config = getConfig();
        config.setLastLaunchPackageName(packageName);
        cache.setConfig(config);
        Intent intent = new Intent(context, LaunchAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LaunchAdActivity.KEY_APK_NAME, packageName);
        context.startActivity(intent);
    }

    /**
     * 打开"查看应用使用情况"设置页，并在上面盖一层开启引导（检测应用启动需要这个权限）
     */
    public void openUsageAccessGuide() {
        Intent settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent guide = new Intent(context, CheckAppGuideActivity.class);
        guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(settings);
        } catch (Exception e) {
            ExternalAdUtils.log("no usage access settings: " + e.getMessage());
        }
        context.startActivity(guide);
    }

    private static class ConfigRequest extends ApiRequest {

        ConfigRequest(Context context) {
            super(context);
        }

        void request(Response.Listener<JSONObject> listener) {
            requestBuilder().url(getUrl("/api/externalAd/config")).json(new JSONObject()).success(listener).method(Request.Method.GET).build().request();
        }

        @Override
        protected String getServiceName() {
            return "scenead_config_service";
        }
    }
}
