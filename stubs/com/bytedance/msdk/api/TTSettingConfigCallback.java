/*
 * Stand-in for the CSJ mediation (GroMore) SDK's config callback.
 */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
