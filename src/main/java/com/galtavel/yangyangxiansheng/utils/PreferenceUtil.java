/*
 * Reads and writes the app's settings in one private SharedPreferences file named "settings",
 * opened through the application context on each call.
 */
package com.galtavel.yangyangxiansheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtavel.yangyangxiansheng.MyApp;

/**
 * The app's settings, in one SharedPreferences file.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Only Booleans keep their type; any other value is stored as String.valueOf, so 5 becomes
        // "5" and null becomes "null", both read back with getString.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once, so a following get sees them, and writes to
        // disk in the background.
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
