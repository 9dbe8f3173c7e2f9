/*
 * Runnable wrapping one wall item: running it forwards the item to the Callback and does nothing
 * when the callback is null; getItem lets a scheduler inspect the item before running.
 */
package com.net.core;

/**
 * Scheduler task for one item of the coin-download wall: hands the item to the wall's callback.
 */
public class CoinDownloadTask<T extends CoinItem> implements Runnable {

    private final T item;
    private final Callback callback;

    public CoinDownloadTask(T item, Callback callback) {
        this.item = item;
        this.callback = callback;
    }

    public T getItem() {
        return item;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onItemReady(item);
        }
    }
}
