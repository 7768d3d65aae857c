/*
 * Reads, writes and clears string values in a named private SharedPreferences file. Each name
 * passed in is a separate store.
 */
package com.telnonia.android.utils;

import android.content.Context;

/**
 * SharedPreferences工具类
 */
public class PreferencesUtils {
    public static String getPreference(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPreferences(Context context, String name, String key, String value) {
        // commit writes synchronously, blocking the calling thread until the write is done.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void clearPreference(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
