/*
 * Parses JSON text into an instance of a class through one shared Gson.
 */
package com.galtavel.yangyangxiansheng.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
