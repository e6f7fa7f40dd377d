package com.google.gson;

/**
 * Stand-in for Gson under its shrunk name: {@code a(json, type)} parses by handing on to the real
 * Gson.
 */
public class e {
    public <T> T a(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
