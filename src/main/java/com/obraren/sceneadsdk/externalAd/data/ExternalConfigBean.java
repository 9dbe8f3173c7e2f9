package com.obraren.sceneadsdk.externalAd.data;

import java.io.Serializable;

/**
 * 外部广告配置：服务端配置与最近一次启动的应用
 */
public class ExternalConfigBean implements Serializable {

    private String lastLaunchPackageName;

    private ConfigRespBean configRespBean;

    public String getLastLaunchPackageName() {
        return lastLaunchPackageName;
    }

    public void setLastLaunchPackageName(String lastLaunchPackageName) {
        this.lastLaunchPackageName = lastLaunchPackageName;
    }

    public ConfigRespBean getConfigRespBean() {
        return configRespBean;
    }

    public void setConfigRespBean(ConfigRespBean configRespBean) {
        this.configRespBean = configRespBean;
    }

    public static class ConfigRespBean implements Serializable {

        /**
         * 今日已展示次数
         */
        private int times;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
