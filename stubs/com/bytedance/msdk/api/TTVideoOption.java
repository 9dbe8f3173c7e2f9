/*
 * Stand-in for the CSJ mediation (GroMore) SDK's video options (nothing is played here).
 */
package com.bytedance.msdk.api;

public class TTVideoOption {

    private final boolean muted;

    public TTVideoOption(boolean muted) {
        this.muted = muted;
    }
}
