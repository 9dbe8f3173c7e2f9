/*
 * Stand-in for the Tencent ad-discovery SDK's display model: the texts and icon of one ad.
 */
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    public String text1;
    public String text2;
    public String iconUrl;
}
