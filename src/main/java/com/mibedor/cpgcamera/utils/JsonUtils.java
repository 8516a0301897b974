/*
 * Wraps Gson, creating a new instance on each call.
 */
package com.mibedor.cpgcamera.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

    /**
     * Returns null for malformed JSON after printing the error; as in Gson, it also returns null
     * for null or empty input.
     */
    public static <T> T fromJson2(String json, Class<T> clazz) {
        T result = null;
        Gson gson = new Gson();
        try {
            result = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null item gives null rather than the text "null".
     */
    public static String toJson2(Object item) {
        if (item == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(item);
    }
}
