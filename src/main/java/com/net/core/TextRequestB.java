package com.net.core;

/**
 * Request whose response type is String. The method and URL go straight to BaseRequest.
 */
public class TextRequestB extends BaseRequest<String> {
    public static final int DEFAULT_METHOD = 1;
    public TextRequestB(int method, String url) {
        super(method, url);
    }
}
