/*
 * Plain data holder for the back-end notification-bar setting: a switch value and a nested object
 * with title, content and button text, filled through its setters and read through its getters.
 */
package com.obraren.sceneadsdk.keeplive.data;

/**
 * 后台下发的常驻通知栏配置：nbarSwitch为1时用nbarObject展示
 */
public class NotificationBean {

    private int nbarSwitch;
    /**
     * Null until setNbarObject is called, so a bean whose switch is on can still carry no object
     * to show.
     */
    private NbarObject nbarObject;

    public int getNbarSwitch() {
        return nbarSwitch;
    }

    public void setNbarSwitch(int nbarSwitch) {
        this.nbarSwitch = nbarSwitch;
    }

    public NbarObject getNbarObject() {
        return nbarObject;
    }

    public void setNbarObject(NbarObject nbarObject) {
        this.nbarObject = nbarObject;
    }

    public static class NbarObject {
        private String title;
        private String content;
        private String button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }
}
