// Stand-in for Hawk 1.x (not served): key-value store in SharedPreferences, values kept as Gson JSON with their class name.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class Hawk {
    static SharedPreferences storage;
    private static final Gson gson = new Gson();

    /**
     * The context is dropped here, so storage stays null unless setStorage is called before build,
     * whereas Hawk falls back to its own SharedPreferences storage.
     */
    public static HawkBuilder init(Context context) {
        return new HawkBuilder();
    }

    public static void put(String key, Object value) {
        if (value == null) {
            storage.edit().remove(key).apply();
        } else {
            storage.edit().putString(key, value.getClass().getName() + ":" + gson.toJson(value)).apply();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String s = storage.getString(key, null);
        if (s == null) {
            return null;
        }
        int i = s.indexOf(':');
        try {
            return (T) gson.fromJson(s.substring(i + 1), Class.forName(s.substring(0, i)));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }
}
