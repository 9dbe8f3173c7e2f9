package com.obraren.sceneadsdk.global;

public interface IConstants {

    /**
     * 统计中的广告平台
     */
    enum AdPlatform {
        Obraren, CSJMediation
    }

    /**
     * 广告源类型
     */
    interface SourceType {
        String CSJ_MEDIATION = "CSJMediation";
        /** 直客广告 */
        String OBRAREN = "Obraren";
    }
}
