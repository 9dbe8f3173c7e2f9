// Stand-in for ARouter's NavCallback (com.alibaba:arouter-api), written from its callers.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Unlike ARouter's, it has no onInterrupt callback.
 */
public abstract class NavCallback {

    /** The path names a known route. */
    public void onFound(Postcard postcard) {
    }

    /** No route has this path. */
    public void onLost(Postcard postcard) {
    }

    /** The target was started or created. */
    public abstract void onArrival(Postcard postcard);
}
