/*
 * Mutable bean for one listed app. AppActionHandler keys its apps by getPackName and adds
 * downPrdId and sourceActivity to tracked events as down_prd_id and source_activity.
 */
package com.net.core;

/**
 * An app an offer page lists: its package, the product id it is downloaded for and the activity
 * the offer comes from.
 */
public class AppPackageInfo {

    private String packName;
    private String downPrdId;
    private String sourceActivity;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getDownPrdId() {
        return downPrdId;
    }

    public void setDownPrdId(String downPrdId) {
        this.downPrdId = downPrdId;
    }

    public String getSourceActivity() {
        return sourceActivity;
    }

    public void setSourceActivity(String sourceActivity) {
        this.sourceActivity = sourceActivity;
    }
}
