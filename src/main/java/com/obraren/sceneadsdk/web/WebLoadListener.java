/*
 * Callbacks for a page's load start, received title and finish.
 */
package com.obraren.sceneadsdk.web;

/**
 * 网页加载过程的回调
 */
public interface WebLoadListener {

    void onLoadStart(String webUrl);

    void onReceivedTitle(String title);

    void onComplete();
}
