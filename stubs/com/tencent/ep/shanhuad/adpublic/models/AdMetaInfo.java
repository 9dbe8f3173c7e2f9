/*
 * Stand-in for the Tencent Shanhu ad SDK's ad meta info, built from a display model.
 */
package com.tencent.ep.shanhuad.adpublic.models;

import com.tencent.qqpim.discovery.AdDisplayModel;

public class AdMetaInfo {
    public String title;
    public String desc;
    public String icon;

    public AdMetaInfo(AdDisplayModel model) {
        this.title = model.text1;
        this.desc = model.text2;
        this.icon = model.iconUrl;
    }
}
