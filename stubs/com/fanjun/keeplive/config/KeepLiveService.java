// Stand-in for KeepLive's KeepLiveService callback (com.fanjun.keeplive.config).
package com.fanjun.keeplive.config;

public interface KeepLiveService {

    /** The keep-alive work has started. */
    void onWorking();

    /** The keep-alive work has stopped. */
    void onStop();
}
