/*
 * Wraps one private SharedPreferences file for strings, ints and booleans. Each put opens an
 * editor, sets one value and applies it; each get reads the value back with a fallback. The
 * one-argument getters pass null, -1 or false to the two-argument overloads.
 */
package com.veldenia.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's SharedPreferences.
 */
public class PreferencesUtils {
    /**
     * Every method reads and writes this one file, so all keys share a single namespace; reading a
     * key with a different type than it was stored with throws ClassCastException.
     */
    private static final String PREFERENCE_NAME = "veldenia";

    /**
     * The file is looked up by name on every call, and MODE_PRIVATE keeps it to this app.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background, so a get
     * right after sees the new value, but no write result is returned.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /** Null when the key is absent. */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    /** -1 when the key is absent. */
    public static int getInt(Context context, String key) {
        // A stored -1 reads the same as an absent key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /** False when the key is absent. */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }
}
