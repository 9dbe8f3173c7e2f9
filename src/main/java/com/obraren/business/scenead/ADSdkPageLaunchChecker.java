/*
 * Keeps one in-memory intercept flag, false until setIsIntercept is called. AdSwitch can hold an
 * instance as the SDK's page-launch checker.
 */
package com.obraren.business.scenead;

import com.net.core.PageLaunchChecker;

/**
 * Holds whether a page the ad SDK opens is intercepted (while the ad page is up).
 */
public class ADSdkPageLaunchChecker implements PageLaunchChecker {

    private boolean isIntercept;

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public boolean isIntercept() {
        return isIntercept;
    }
}
