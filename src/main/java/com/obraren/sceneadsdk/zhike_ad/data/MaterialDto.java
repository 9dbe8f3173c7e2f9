/*
 * Bean for an ad's creative content. The reward video page reads detail as body text, button as
 * the action label and video as a URL to play, preferring a cached copy; title and image are held
 * as plain strings alongside them.
 */
package com.obraren.sceneadsdk.zhike_ad.data;

import java.io.Serializable;

/**
 * 直客广告素材
 */
public class MaterialDto implements Serializable {

    private String title;
    private String detail;
    private String button;
    private String image;
    private String video;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
