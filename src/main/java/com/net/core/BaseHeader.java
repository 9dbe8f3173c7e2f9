/*
 * Immutable header of three values fixed by the constructor; code and size are readable, and size
 * is a long so values beyond the int range fit.
 */
package com.net.core;

/**
 * Header of a binary message: the product id, the message code and the size.
 */
public class BaseHeader {

    private int pid;
    private int code;
    private long size;

    public BaseHeader(int pid, int code, long size) {
        this.pid = pid;
        this.code = code;
        this.size = size;
    }

    public int getCode() {
        return code;
    }

    public long getSize() {
        return size;
    }
}
