/*
 * Lists what a page bridge needs from whatever hosts a web page. That covers its buttons and bars,
 * its screen position and ids, feature switches, refresh and loading states, and closing. Only the
 * loading dialog pair has empty defaults, and every other method must be implemented.
 */
package com.obraren.business.web;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * 网页容器：{@link BaseWebInterface}通过它控制承载网页的界面
 */
public interface WebContainer {

    void setActionButtons(String jsonStr);

    void updateCoveredActionBar(JSONObject data);

    void updateTipStatus(int status);

    Activity getActivity();

    ViewGroup getBannerContainer();

    int[] getWebViewLocationOnScreen();

    String getWebviewTitle();

    String getPushArriveId();

    String getPathId();

    void enableOnBackPressed(boolean enable);

    void enablePullToRefresh(boolean enable);

    void enableUploadAdSdkStatistic(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void onRefreshComplete();

    void pullToRefresh();

    void reload();

    void close();

    void showLoadingPage();

    void hideLoadingPage();

    default void showLoadingDialog() {
    }

    default void hideLoadingDialog() {
    }
}
