/*
 * Holds the byte array exactly as given, with no copy and no length check.
 */
package com.net.core;

/**
 * The body of a binary message.
 */
public class Payload {

    private byte[] data;

    public Payload(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
