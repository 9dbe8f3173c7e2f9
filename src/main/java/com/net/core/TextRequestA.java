package com.net.core;

/**
 * Request whose response type is String. The method and URL go straight to BaseRequest.
 */
public class TextRequestA extends BaseRequest<String> {
    public static final int DEFAULT_METHOD = 1;
    public TextRequestA(int method, String url) {
        super(method, url);
    }
}
