/*
 * Holds one video entry, with getter and setter pairs only. fastjson reads these pairs when the
 * list fragment turns a list of them into JSON for the play screen. All fields are strings that
 * stay null unless set.
 */
package com.obraren.sceneadsdk.news_video.data;

import java.io.Serializable;

/**
 * 一条小视频，messageType为"ad"时是插在视频之间的广告位
 */
public class VideoItemBean implements Serializable {

    private String messageId;
    private String messageType;
    /**
     * Kept as a string, not a number; nothing here parses it.
     */
    private String position;
    private String title;
    private String summary;
    private String video;
    private String videoImage;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
