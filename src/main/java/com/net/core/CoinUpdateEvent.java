/*
 * Immutable event carrying an int type fixed at construction.
 */
package com.net.core;

/**
 * 金币数有变化
 */
public class CoinUpdateEvent {

    private final int type;

    public CoinUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
