/*
 * Serializable holder for the news home configuration: three int counters, a type string and the
 * list of navigation entries. NewsHomeFragment reads only the navigation list, turning each entry
 * into one tab; the other fields are stored and returned unchanged.
 */
package com.obraren.sceneadsdk.news.home.data;

import java.io.Serializable;
import java.util.List;

public class NewsHomeDataBean implements Serializable {

    private int everydayTotalAdCount;
    private int fakeLoadingRate;
    /**
     * Null until set; the order of this list is the tab order NewsHomeFragment builds.
     */
    private List<NewsHomeItem> navigationList;
    private int todayTotal;
    private String type;

    public int getEverydayTotalAdCount() {
        return everydayTotalAdCount;
    }

    public int getFakeLoadingRate() {
        return fakeLoadingRate;
    }

    public List<NewsHomeItem> getNavigationList() {
        return navigationList;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public String getType() {
        return type;
    }

    public void setEverydayTotalAdCount(int everydayTotalAdCount) {
        this.everydayTotalAdCount = everydayTotalAdCount;
    }

    public void setFakeLoadingRate(int fakeLoadingRate) {
        this.fakeLoadingRate = fakeLoadingRate;
    }

    public void setNavigationList(
        List<NewsHomeItem> navigationList) {
        this.navigationList = navigationList;
    }

    public void setTodayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * One navigation entry. NewsHomeFragment skips entries whose name is empty, builds a video
     * list page when navigationId equals "video", and otherwise builds a news list page keyed by
     * navigationId.
     */
    public static class NewsHomeItem implements Serializable {

        String name;
        String navigationId;

        public String getName() {
            return name;
        }

        public String getNavigationId() {
            return navigationId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNavigationId(String navigationId) {
            this.navigationId = navigationId;
        }
    }

}
