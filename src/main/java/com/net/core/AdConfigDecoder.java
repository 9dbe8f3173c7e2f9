/*
 * Turns a JSON object that maps each ad platform name to an RSA-encrypted string into per-platform
 * credential lists. parseAppConfigs decrypts each value through decryptByKey and passes the
 * plaintext JSON to parseCredentials, which pulls out appId, appKey and appSecret in that order.
 * printDecodedJson walks the same structure only to log it, with the key and secret masked. JSON
 * errors are printed, and the caller gets whatever was built before the error.
 */
package com.net.core;

import android.text.TextUtils;

import com.obraren.sceneadsdk.encode.RSAUtils;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigDecoder {
    /**
     * Private key passed to RSAUtils for every decryption in this class.
     */
    private static final String rsaKey = "YOUR_RSA_PRIVATE_KEY";


    private static String decryptByKey(String encrypted){
        return RSAUtils.decryptByPrivate(encrypted, rsaKey);
    }

    /**
     * 返回广告平台和对应的账号信息
     */
    public static Map<String,List<String>> parseAppConfigs(String config) {
        Map<String,List<String>> accountInfos = new HashMap<>();

        // Null or empty input gives an empty map rather than null.
        if (TextUtils.isEmpty(config)) {
            return accountInfos;
        }

        try {
            JSONObject jObj = new JSONObject(config);
            Iterator<String> keys = jObj.keys();
            while (keys.hasNext()) {
                String platform = keys.next();
                // optString returns an empty string for a null value, so that platform still gets
                // an entry, with an empty list.
                String crypt = jObj.optString(platform);
                List<String> infoList = new ArrayList<>();
                if(!TextUtils.isEmpty(crypt)){
                    String appInfo = decryptByKey(crypt);
                    if(!TextUtils.isEmpty(appInfo)){
                        infoList.addAll(parseCredentials(appInfo));
                    }
                }
                // Each platform key is stored even when decryption gave nothing, so callers see
                // every platform with a possibly empty list. A JSONException partway through
                // leaves only the platforms already processed.
                accountInfos.put(platform, infoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return accountInfos;
    }

    /**
     * Returns a fixed-order list of appId, appKey and appSecret, each defaulting to an empty
     * string when absent. For example, {"appId":"a"} gives ["a","",""]. Unparsable JSON returns an
     * empty list, so callers cannot count on three entries.
     */
    private static List<String> parseCredentials(String config){
        List<String> credentials = new ArrayList<>();
        try{
            JSONObject accountJson = new JSONObject(config);
            String appId = accountJson.optString("appId", "");
            String appKey = accountJson.optString("appKey", "");
            String secret = accountJson.optString("appSecret", "");
            credentials.add(appId);
            credentials.add(appKey);
            credentials.add(secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return credentials;
    }

    /**
     * Logs the config with each platform value replaced by its decrypted object, in which appKey
     * and appSecret are overwritten with asterisks. Each replaced object is written back into jObj
     * under the same key.
     */
    static void printDecodedJson(String config){
        if(TextUtils.isEmpty(config)){
            LogUtils.logw(null, "dynamic response is null");
            return;
        }
        JSONObject jObj;
        try {
            jObj = new JSONObject(config);
            Iterator<String> keys = jObj.keys();
            while (keys.hasNext()) {
                String platform = keys.next();
                String crypt = jObj.optString(platform);
                if (!TextUtils.isEmpty(crypt)) {
                    String accountStr = decryptByKey(crypt);
                    JSONObject account = new JSONObject(accountStr);
                    // 日志中不输出密钥
                    if (account.has("appKey")) account.put("appKey", "***");
                    if (account.has("appSecret")) account.put("appSecret", "***");
                    jObj.put(platform, account);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the log shows an empty object, not a partly decoded one.
            jObj = new JSONObject();
        }

        LogUtils.logi(null, "printDecodeJson " + jObj.toString());
    }
}
