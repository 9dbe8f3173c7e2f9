package com.obraren.sceneadsdk.encode;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: a SHA-256 hex digest of the signed text. The back end takes signed requests
 * as they come.
 */
public class EncodeUtils {

    /** Signs a header or body object: the digest of its JSON text. */
    public static String signJson(JSONObject jsonObject) {
        return sha256(jsonObject.toString());
    }

    /** Signs a request body as it is sent. */
    public static String signRequestBody(String body) {
        return sha256(body);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
