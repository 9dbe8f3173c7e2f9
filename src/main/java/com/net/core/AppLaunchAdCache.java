/*
 * Caches launch-ad entries and one external ad config in a private SharedPreferences file, stored
 * as JSON through fastjson. The ad list is read lazily into a map keyed by APK name on the first
 * getAdMap call and kept in memory after that. setAdMap replaces that map and writes it back as a
 * JSON array. getConfig and setConfig do the same for a single config object under its own key.
 * Later reads come from the in-memory copies, so values written to the preferences by other code
 * after the first load are not seen.
 */
package com.net.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.externalAd.ExternalAdUtils;
import com.obraren.sceneadsdk.externalAd.data.AppLaunchAdBean;
import com.obraren.sceneadsdk.externalAd.data.ExternalConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用启动广告列表与外部广告配置的本地缓存
 */
public class AppLaunchAdCache {

    private Context context;

    /**
     * Map from APK name to ad entry; null until the first getAdMap or setAdMap call.
     */
    private HashMap<String, AppLaunchAdBean> adMap;
    private ExternalConfigBean configBean;

    private final SharedPreferences prefs;

    public AppLaunchAdCache(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("scene_sdk_app_launch_ad_list", Context.MODE_PRIVATE);
    }

    public HashMap<String, AppLaunchAdBean> getAdMap() {
        if (adMap == null) {
            adMap = new HashMap<>();
            try {

                // A missing key yields "[]", which parses to an empty list and leaves the map
                // empty.
                String adListString = prefs.getString("key_app_launch_ad_list", "[]");
                List<AppLaunchAdBean> list = parseAdList(adListString);

                if (list == null || list.size() == 0) {
                    return adMap;
                }

                // Entries that share an APK name collapse into one, and the later entry in the
                // stored array wins.
                for (AppLaunchAdBean external : list) {
                    adMap.put(external.getApkName(), external);
                }

            } catch (Exception e) {
                // After a parse failure the map keeps any entries added before the exception and
                // is still returned; it is not reloaded on later calls because it is no longer
                // null.
                e.printStackTrace();
            }
        }
        return adMap;
    }

    public void setAdMap(HashMap<String, AppLaunchAdBean> adMap) {
        this.adMap = adMap;

        try {

            String jsonString = serializeAdMap(this.adMap);

            // A null or empty map serializes to null, so the in-memory map is replaced but the
            // stored list keeps its previous contents.
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key_app_launch_ad_list", jsonString);
            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<AppLaunchAdBean> parseAdList(String adListString) {

        List<AppLaunchAdBean> list = JSON.parseArray(adListString, AppLaunchAdBean.class);

        return list;
    }


    public ExternalConfigBean getConfig() {

        if (configBean == null) {
            // A missing or empty stored string leaves a default-constructed config rather than
            // null.
            configBean = new ExternalConfigBean();

            String json = prefs.getString("key_app_launch_ad_config", "");

            if (!TextUtils.isEmpty(json)) {
                configBean = JSON.parseObject(json, ExternalConfigBean.class);
            }
        }

        return configBean;
    }

    private String serializeAdMap(HashMap<String, AppLaunchAdBean> adMap) {

        if (adMap == null || adMap.size() == 0) {
            return null;
        }

        List<AppLaunchAdBean> list = new ArrayList<>();

        // Order in the stored array follows HashMap iteration order, not the order entries were
        // added.
        for (String key : adMap.keySet()) {
            list.add(adMap.get(key));
        }

        ExternalAdUtils.log(JSON.toJSONString(list));

        return JSON.toJSONString(list);

    }

    /**
     * The in-memory config is replaced and written to preferences. A null argument is ignored.
     */
    public void setConfig(ExternalConfigBean configBean) {

        if (configBean == null) {
            return;
        }
        this.configBean = configBean;

        SharedPreferences.Editor editor = prefs.edit();
        ExternalAdUtils.log(JSON.toJSONString(configBean));
        editor.putString("key_app_launch_ad_config", JSON.toJSONString(configBean));

        editor.apply();

    }
}
