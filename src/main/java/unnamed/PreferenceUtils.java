/*
 * Reads and writes settings through Android SharedPreferences in private mode, in the file named
 * by COMMON unless a call names another file. Every read and write goes through prefs, which uses
 * the context saved by attachBaseContext when there is one and otherwise the application instance.
 * That fallback lets code run while the application is still attaching its context. Many public
 * methods are aliases that forward to one getter or setter. Writes use apply, so they return
 * before the data reaches disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings: SharedPreferences named "common" (the name the callers give for the file
 * that holds the feature and download switches), or the file that a call names. AccountConfig
 * is the same store under its other name.
 */
public class PreferenceUtils {
    /**
     * Protected so subclasses can use the same default file name.
     */
    protected static final String COMMON = "common";

    /**
     * Protected rather than private so the class can be subclassed; it has no instance state,
     * since every member is static.
     */
    protected PreferenceUtils() {
    }

    /**
     * Null until attachBaseContext runs; while it is null, prefs falls back to
     * BaseApplication.getInstance().
     */
    private static Context baseContext;

    /**
     * The application's base context, for the settings read while the application attaches it (the locale).
     */
    public static void attachBaseContext(Context base) {
        baseContext = base;
    }

    /**
     * One of the two contexts must be non-null, or the getSharedPreferences call fails;
     * MODE_PRIVATE limits the file to this app.
     */
    protected static SharedPreferences prefs(String file) {
        Context context = baseContext != null ? baseContext : BaseApplication.getInstance();
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return readString(COMMON, key);
    }

    public static String readString(String file, String key) {
        // A missing key yields the empty string, not null; getMap relies on that to skip parsing.
        return prefs(file).getString(key, "");
    }

    public static void putString(String key, String value) {
        saveString(COMMON, key, value);
    }

    /**
     * Does the same as putString: both write to the COMMON file.
     */
    public static void saveString(String key, String value) {
        saveString(COMMON, key, value);
    }

    public static void saveString(String file, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        prefs(file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(COMMON).getBoolean(key, defValue);
    }

    /**
     * The overload is picked by the second argument's type: getBoolean("k", true) reads COMMON,
     * while getBoolean("f", "k") reads file f with default false.
     */
    public static boolean getBoolean(String file, String key) {
        return prefs(file).getBoolean(key, false);
    }

    public static boolean getFileBoolean(String file, String key) {
        return getBoolean(file, key);
    }

    /**
     * This and the four methods below are plain aliases: each reads COMMON with default false.
     */
    public static boolean isFeatureEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key);
    }

    public static boolean isHidden(String key) {
        return getBoolean(key);
    }

    public static boolean isSwitchOn(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(COMMON, key, value);
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    /**
     * saveBoolean and setBoolean both forward to putBoolean and write to COMMON.
     */
    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * putBooleanToFile and putFileBoolean both forward to putBoolean(file, key, value).
     */
    public static void putBooleanToFile(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    public static void putFileBoolean(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLong(String key) {
        return prefs(COMMON).getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs(COMMON).edit().putLong(key, value).apply();
    }

    /**
     * @return the JSON object stored under key, or an empty map
     */
    public static Map<String, Object> getMap(String key) {
        // Text that is not a JSON object makes parseObject throw. Otherwise, for example, {"a":1}
        // yields a map with a -> 1, and an absent key yields a new empty HashMap.
        String json = getString(key);
        return json.isEmpty() ? new HashMap<>() : JSON.parseObject(json);
    }

    /**
     * Affects only the COMMON file; keys in named files stay.
     */
    public static void remove(String key) {
        prefs(COMMON).edit().remove(key).apply();
    }

    /**
     * Clears only the COMMON file; files named in other calls are kept.
     */
    public static void clearAll() {
        prefs(COMMON).edit().clear().apply();
    }
}
