/*
 * Lazily builds one instance over the application context's private preferences file and offers
 * typed get and put calls. Writes use apply, so they show in memory at once and reach disk in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

/**
 * Private preferences of the speed-test library.
 */
public final class PreferenceStore {
    private static final String FILE_NAME = "petalspeed_sdk";

    /**
     * volatile makes the double-checked locking below sound, so no thread sees a half-built
     * instance.
     */
    private static volatile PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public long getLong(String key) {
        // A missing key reads 0, so contains is needed to tell an unset value from a stored 0.
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads null.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
