/*
 * Immutable event pairing an int type code with an untyped data object that receivers must cast.
 * The one-argument constructor leaves data null.
 */
package com.net.core;

/**
 * 推送消息事件：type为PushManager中的事件码，data为附带的数据
 */
public class PushEvent {

    private final int type;
    private final Object data;

    public PushEvent(int type) {
        this(type, null);
    }

    public PushEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
