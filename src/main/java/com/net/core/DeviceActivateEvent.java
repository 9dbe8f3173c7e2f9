/*
 * Immutable event whose int code is set once and read through getCode.
 */
package com.net.core;

/**
 * Posted when the app config request has finished (code 26).
 */
public class DeviceActivateEvent {

    private final int code;

    public DeviceActivateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
