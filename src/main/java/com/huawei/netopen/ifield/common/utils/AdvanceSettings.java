/*
 * Reads and writes int, boolean and string values in one private SharedPreferences file named by
 * PREFS_NAME, through a Context held in a static field. setContext must run before any getter or
 * putter, because every call dereferences appContext.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;

public final class AdvanceSettings {
    private AdvanceSettings() {
    }

    public static final String LOGOUT_TIMEOUT_KEY = "logout_timeout";

    public static final int DEFAULT_LOGOUT_TIMEOUT = 30;

    /**
     * Null until setContext is called; any read or write before then throws a
     * NullPointerException.
     */
    private static Context appContext;

    private static final String PREFS_NAME = "advance_settings";

    public static boolean getBooleanSetting(String key, boolean def) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static int getIntSetting(String key, int def) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static String getStringSetting(String key) {
        // A missing key yields the empty string rather than null.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void putIntSetting(String key, int value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process see the new value.
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void putBooleanSetting(String key, boolean value) {
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
