/*
 * Holds offerwall home data; the only field is the list of carousel entries, each a single text
 * string that OfferwallHeadView cycles through.
 */
package com.obraren.sceneadsdk.offerwall.data;

import java.io.Serializable;
import java.util.List;

/**
 * 积分墙首页数据
 */
public class OfferwallHomeDataBean implements Serializable {

    /**
     * 顶部滚动播报
     */
    private List<CarouselDataBean> carouselDataS;

    public List<CarouselDataBean> getCarouselDataS() {
        return carouselDataS;
    }

    public void setCarouselDataS(List<CarouselDataBean> carouselDataS) {
        this.carouselDataS = carouselDataS;
    }

    /**
     * Static, so entries can be created on their own as list elements, without an outer bean.
     */
    public static class CarouselDataBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
