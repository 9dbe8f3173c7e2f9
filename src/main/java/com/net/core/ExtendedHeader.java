/*
 * Header that adds major and minor versions, a count, a size, an offset and an attached Payload to
 * BaseHeader, each kept in a plain field with a getter and setter.
 */
package com.net.core;

public class ExtendedHeader extends BaseHeader {

    /**
     * Largest unsigned 32-bit value; it is held in a long because a Java int is signed.
     */
    public static final long MAX_UINT32 = 0xffffffffL;

    private short major;
    private short minor;
    private int count;
    private long size;
    private long offset;
    private Payload payload;

    /**
     * The size given here goes only to BaseHeader, so this class's own size field stays 0 until
     * setSize is called.
     */
    public ExtendedHeader(int pid, int code, long size) {
        super(pid, code, size);
    }

    public void setMajor(short major) {
        this.major = major;
    }

    public void setMinor(short minor) {
        this.minor = minor;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Payload getPayload() {
        return this.payload;
    }

    public long getSize() {
        return size;
    }

    public long getOffset() {
        return offset;
    }

    public short getMajor() {
        return major;
    }

    public short getMinor() {
        return minor;
    }

    public int getCount() {
        return count;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
