/*
 * Maps a loader's ad type to an AdSourceType for reporting, and falls back to NATIVE when
 * fromAdType returns null.
 */
package com.obraren.sceneadsdk.ad.loader;

import com.obraren.sceneadsdk.global.AdSourceType;

/**
 * 按加载器的广告类型得出统计用的广告形式，未知类型按原生广告统计
 */
public class AdSourceTypeResolver {

    public static AdSourceType resolve(AdLoader loader) {
        AdSourceType type = AdSourceType.fromAdType(loader.getAdType());
        return type != null ? type : AdSourceType.NATIVE;
    }
}
