/*
 * Converts between objects and JSON with one shared Gson instance.
 */
package com.galnelia.yyb.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SerializerUtil {
    private static final Gson gson = new Gson();

    public static String jsonSerializer(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T jsonDeserialize(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Use this overload for generic types such as List<X>, built with a TypeToken, because a Class
     * cannot carry the element type.
     */
    public static <T> T jsonDeserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
