/*
 * Holds a shared Gson with default settings, plus wrappers that print write or parse errors and
 * return null instead of throwing.
 */
package com.helper.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> String toJson(Object value, TypeToken<T> type) {
        try {
            // Passing the TypeToken's Type keeps generic element types, such as those of a List,
            // when serializing.
            return gson.toJson(value, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null for null, empty or invalid JSON.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
