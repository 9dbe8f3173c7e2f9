/*
 * A null config fails. A config without a referer key accepts any referer, including null, while
 * one with a referer requires an exact, case-sensitive match.
 */
package com.net.core;

import java.util.Map;

/**
 * A download config is valid when there is one and, where it names a "referer", the download's
 * referer is that one.
 */
public class ValidationUtils {

    public static boolean isValid(Map<String, String> config, String referer) {
        if (config == null) {
            return false;
        }
        String expected = config.get("referer");
        return expected == null || expected.equals(referer);
    }
}
