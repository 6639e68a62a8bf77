/*
 * Thin wrapper over one private SharedPreferences file. getInstance opens the file through the
 * application context on each call. Every put goes through apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.valdeza.toefl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置 (SharedPreferences) 的读写.
 */
public class Preferences {

    private static final String FILE_NAME = "toefl_preferences";

    private final SharedPreferences sp;

    private Preferences(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Backed by the running application's preferences file. */
    public static Preferences getInstance() {
        // Returns a new wrapper on each call; the platform caches SharedPreferences by file name,
        // so all wrappers share the same data.
        return new Preferences(ISATApplication.getInstance().getAppContext());
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        // Same as putString.
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
