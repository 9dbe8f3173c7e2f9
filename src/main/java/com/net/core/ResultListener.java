/*
 * Callback that receives ResultData results and a separate completion signal.
 */
package com.net.core;

public interface ResultListener {
    void onResult(ResultData result);

    void onComplete();
}
