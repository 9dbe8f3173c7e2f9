/*
 * Callback with a single method, fired when the top banner is clicked.
 */
package com.net.core;

/**
 * 资讯首页顶部横幅（样式2）点击
 */
public interface TopBannerClickListener {

    void onBannerClick();
}
