/*
 * Decodes a response body's bytes as UTF-8 text and maps a null body to an empty string, so
 * callers never receive null.
 */
package com.net.core;

import java.nio.charset.StandardCharsets;

/**
 * Turns a response body into the JSON text the requests parse. The back end answers plain UTF-8
 * JSON, so the body is read as it comes.
 */
public class ResponseDecoder {

    public static String decode(byte[] data) {
        if (data == null) {
            return "";
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
