/*
 * Immutable event carrying an int type code and an optional Integer payload; the payload may be
 * null.
 */
package com.net.core;

/**
 * 观看小视频奖励：what 为 1 时 data 为新的奖励进度
 */
public class WatchVideoRewardEvent {

    private final int what;

    /**
     * Boxed so events of other types can carry no value at all.
     */
    private final Integer data;

    public WatchVideoRewardEvent(int what, Integer data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Integer getData() {
        return data;
    }
}
