/*
 * Event with a fixed int type code and an optional payload, which stays null when the event is
 * built with the type alone.
 */
package com.net.core;

/**
 * EventBus事件的基类：事件类型（what）加上可选的数据
 */
public class TypedEvent<T> {

    private final int what;
    private T data;

    public TypedEvent(int what) {
        this.what = what;
    }

    public TypedEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
