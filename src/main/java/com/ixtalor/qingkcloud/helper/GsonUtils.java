package com.ixtalor.qingkcloud.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class GsonUtils {
    /** The JSON text of the node under key, e.g. 100 or "ok" with its quotes; null when none. */
    public static String getNoteJsonString(String json, String key) {
        JsonElement node = JsonParser.parseString(json).getAsJsonObject().get(key);
        return node == null ? null : node.toString();
    }
}
