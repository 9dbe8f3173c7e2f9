/*
 * Holds one process-wide flag, set through setOutsideEnabled and true until it is changed.
 */
package com.obraren.xmoss;

/**
 * Switch for the pages shown outside the app (lock screen and the like).
 */
public class XmossSdk {

    private static boolean outsideEnabled = true;

    public static void setOutsideEnabled(boolean enabled) {
        outsideEnabled = enabled;
    }
}
