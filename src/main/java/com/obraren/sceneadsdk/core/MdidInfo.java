package com.obraren.sceneadsdk.core;

/**
 * 移动安全联盟设备标识：oaid、aaid、vaid，以及udid和设置的deviceid
 */
public class MdidInfo {

    private String oaid;
    private String aaid;
    private String vaid;
    private String udid;
    private String deviceid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
