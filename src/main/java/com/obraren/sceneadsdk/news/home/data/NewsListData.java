/*
 * Serializable container for a list of news items, each a flat bean of strings, numbers and cover
 * URLs with one getter and setter per field. No value is validated or transformed: each setter
 * stores its argument as given and each getter returns the stored reference, so list fields are
 * shared with whoever passed or read them.
 */
package com.obraren.sceneadsdk.news.home.data;

import java.io.Serializable;
import java.util.List;

public class NewsListData implements Serializable {

    /**
     * Null until setData is called; a null list and an empty list are distinct states for callers.
     */
    private List<NewsItemData> data;

    public List<NewsItemData> getData() {
        return data;
    }

    public void setData(List<NewsItemData> data) {
        this.data = data;
    }

    /**
     * Single news entry; with no initial values declared, unset numeric fields read as 0 and unset
     * String and List fields read as null.
     */
    public static class NewsItemData implements Serializable {

        private String channelType;
        private String coverType;
        private String id;
        private String newsAdInfo;
        /**
         * The accessors keep the underscore, getRelease_time and setRelease_time, so code matching
         * bean properties by name sees release_time.
         */
        private long release_time;
        private String source;
        private String sourceName;
        private String title;
        private int type;
        private String url;
        /**
         * A single cover string held separately from coverUrls; neither is derived from the other,
         * so each has to be set on its own.
         */
        private String cover;
        private List<String> coverUrls;
        private String index;
        private long duration;

        public String getChannelType() {
            return channelType;
        }

        public String getCover() {
            return cover;
        }

        public String getCoverType() {
            return coverType;
        }

        public List<String> getCoverUrls() {
            return coverUrls;
        }

        public long getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getIndex() {
            return index;
        }

        public String getNewsAdInfo() {
            return newsAdInfo;
        }

        public long getRelease_time() {
            return release_time;
        }

        public String getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverType(String coverType) {
            this.coverType = coverType;
        }

        public void setCoverUrls(List<String> coverUrls) {
            this.coverUrls = coverUrls;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setNewsAdInfo(String newsAdInfo) {
            this.newsAdInfo = newsAdInfo;
        }

        public void setRelease_time(long release_time) {
            this.release_time = release_time;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
