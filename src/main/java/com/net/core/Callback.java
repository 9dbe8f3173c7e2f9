/*
 * CoinDownloadTask.run passes its item here when a callback is set.
 */
package com.net.core;

/**
 * Told when a coin-download wall item has been taken up by the scheduler.
 */
public interface Callback {

    void onItemReady(CoinItem item);
}
