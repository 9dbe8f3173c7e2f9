/*
 * Contract for a source that fetches one FetchResult, which may fail with IOException, and that is
 * told through onComplete when it is done.
 */
package com.net.core;

import java.io.IOException;

import lib.core.io.data.model.FetchResult;

public interface DataLoader {

    FetchResult fetchResponse() throws IOException;

    void onComplete();

}
