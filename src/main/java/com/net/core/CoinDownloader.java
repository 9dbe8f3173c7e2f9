/*
 * Lists wall items and opens the wall for an activity, with an int count and a Callback.
 */
package com.net.core;

import android.app.Activity;

import java.util.List;

/**
 * The items of a coin-download wall and the call that opens it.
 */
public interface CoinDownloader {

    List<CoinItem> getItems();

    void showCoinDownload(Activity activity, int count, Callback callback);
}
