/*
 * Implements all three load callbacks as no-ops so callers override only what they need.
 */
package com.obraren.sceneadsdk.web;

/**
 * {@link WebLoadListener}的空实现，按需覆盖
 */
public class WebLoadListenerAdapter implements WebLoadListener {

    @Override
    public void onLoadStart(String webUrl) {
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onComplete() {
    }
}
