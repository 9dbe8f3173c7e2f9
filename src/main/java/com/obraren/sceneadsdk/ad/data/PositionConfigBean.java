/*
 * Describes one ad position: its id and an ordered list of source entries forming a waterfall.
 * Each entry names the platform, the source's own ad id and display options. AdSource.createLoader
 * reads an entry's adType to choose the loader class. Both the bean and its entries are
 * Serializable, so the whole config can be passed as one object.
 */
package com.obraren.sceneadsdk.ad.data;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位配置：按顺序排列的广告源（瀑布流）
 */
public class PositionConfigBean implements Serializable {

    private String positionId;
    /**
     * Listed in waterfall order; null when the data has no list.
     */
    private List<PositionConfigItem> adConfig;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * One source entry in the waterfall.
     */
    public static class PositionConfigItem implements Serializable {
        private int id;
        /** 广告源类型，对应 AdSource.getSourceType() */
        private String adPlatform;
        /** 广告源的广告位id，"a#b" 时含两个 */
        private String adId;
        /**
         * Checked against AdTypeConstants and AdSourceType constants in AdSource.createLoader; an
         * unsupported type yields no loader.
         */
        private int adType;
        /**
         * Primitive fields fall back to 0 or false when a key is absent, so a zero rate cannot be
         * told apart from a missing one.
         */
        private int adStyle;
        private int fullScreen;
        private int errorClickRate;
        private int screenAdCountDown;
        private int downloadRate;
        private boolean show;
        private boolean useModule;
        /**
         * Boxed so that a missing price stays null rather than becoming 0.
         */
        private Double thirdEcpm;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public int getFullScreen() {
            return fullScreen;
        }

        public void setFullScreen(int fullScreen) {
            this.fullScreen = fullScreen;
        }

        public int getErrorClickRate() {
            return errorClickRate;
        }

        public void setErrorClickRate(int errorClickRate) {
            this.errorClickRate = errorClickRate;
        }

        public int getScreenAdCountDown() {
            return screenAdCountDown;
        }

        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
        }

        public int getDownloadRate() {
            return downloadRate;
        }

        public void setDownloadRate(int downloadRate) {
            this.downloadRate = downloadRate;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean isUseModule() {
            return useModule;
        }

        public void setUseModule(boolean useModule) {
            this.useModule = useModule;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }
    }
}
