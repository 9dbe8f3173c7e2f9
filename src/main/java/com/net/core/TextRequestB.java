package com.net.core;

/**
 * Event whose data is a String. The type code and data go straight to TypedEvent.
 */
public class TextRequestB extends TypedEvent<String> {
    public static final int DEFAULT_METHOD = 1;
    public TextRequestB(int what, String data) {
        super(what, data);
    }
}
