package unnamed;

/**
 * Second name of the app's settings (PreferenceUtils, the "common" store), with the call names its
 * callers use.
 */
public final class AccountConfig extends PreferenceUtils {
    private AccountConfig() {
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static void putBooleanInGroup(String group, String key, boolean value) {
        putBoolean(group, key, value);
    }

    public static void setBoolean(String file, String key, boolean value) {
        putBoolean(file, key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs(COMMON).getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs(COMMON).edit().putInt(key, value).apply();
    }
}
