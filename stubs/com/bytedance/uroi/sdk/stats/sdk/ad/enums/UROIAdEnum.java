/*
 * Stand-in for the ByteDance UROI statistics SDK's ad event enum: the operations the ad
 * statistics name.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click
    }
}
