package com.net.core;

/**
 * Event whose data is a String. The type code and data go straight to TypedEvent.
 */
public class TextRequestA extends TypedEvent<String> {
    public static final int DEFAULT_METHOD = 1;
    public TextRequestA(int what, String data) {
        super(what, data);
    }
}
