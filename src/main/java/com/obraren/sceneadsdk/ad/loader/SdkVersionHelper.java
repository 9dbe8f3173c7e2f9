/*
 * Looks up the SDK version for an ad source type. The mediation source reports a name from
 * TTAdsSdk with code 0, and the app's own source uses its build config. Any other type returns
 * null.
 */
package com.obraren.sceneadsdk.ad.loader;

import com.bytedance.msdk.api.TTAdsSdk;
import com.obraren.sceneadsdk.SdkBuildConfig;
import com.obraren.sceneadsdk.global.IConstants;

/**
 * 各广告源SDK的版本信息
 */
public class SdkVersionHelper {

    public static SdkVersionInfo getVersionInfo(String sourceType) {
        if (IConstants.SourceType.CSJ_MEDIATION.equals(sourceType)) {
            return new SdkVersionInfo(0, TTAdsSdk.getSdkVersion());
        }
        if (IConstants.SourceType.OBRAREN.equals(sourceType)) {
            return new SdkVersionInfo(SdkBuildConfig.VERSION_CODE, SdkBuildConfig.VERSION_NAME);
        }
        // Callers must handle null for any type not matched above.
        return null;
    }

    /**
     * Holds a version code and name together; both are fixed at construction.
     */
    public static class SdkVersionInfo {
        private final int versionCode;
        private final String versionName;

        SdkVersionInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
