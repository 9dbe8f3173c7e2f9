/*
 * Bean for a direct ad plan, read by the reward video page from a Serializable Intent extra. It
 * nests MaterialDto for what is shown, and ResourceDto for where a click leads and which installed
 * package counts. Both nested types implement Serializable too, which Java serialization needs for
 * the whole object graph to be written.
 */
package com.obraren.sceneadsdk.zhike_ad.data;

import java.io.Serializable;

/**
 * 直客广告计划：素材和投放的资源（跳转协议、应用包名）
 */
public class AdPlanDto implements Serializable {

    private long id;
    private long libraryId;
    private long resourceId;
    private int useWith;
    /**
     * May be null; the reward page then shows no video, no body text and no button label.
     */
    private MaterialDto materialDto;
    private ResourceDto resourceDto;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public int getUseWith() {
        return useWith;
    }

    public void setUseWith(int useWith) {
        this.useWith = useWith;
    }

    public MaterialDto getMaterialDto() {
        return materialDto;
    }

    public void setMaterialDto(MaterialDto materialDto) {
        this.materialDto = materialDto;
    }

    public ResourceDto getResourceDto() {
        return resourceDto;
    }

    public void setResourceDto(ResourceDto resourceDto) {
        this.resourceDto = resourceDto;
    }

    /**
     * launch is opened with ACTION_VIEW on a click, and packageName is compared with installed-app
     * events to report an install.
     */
    public static class ResourceDto implements Serializable {
        /** 点击后的跳转协议（链接） */
        private String launch;
        private String packageName;

        public String getLaunch() {
            return launch;
        }

        public void setLaunch(String launch) {
            this.launch = launch;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
