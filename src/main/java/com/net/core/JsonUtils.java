/*
 * Copies a JSON object's top-level entries into a string map; null input gives null, and an empty
 * object gives an empty map.
 */
package com.net.core;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a download's config JSON into a key-value map; null when there is no config.
 */
public class JsonUtils {

    public static Map<String, String> parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns non-string values into text, so {"a":1} maps a to "1".
            map.put(key, json.optString(key));
        }
        return map;
    }
}
