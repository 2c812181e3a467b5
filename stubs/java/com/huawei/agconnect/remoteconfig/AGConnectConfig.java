// Stand-in for AGConnect remote config. The remote-config service is not rebuilt and nothing is fetched
// from outside: fetch() completes at once with the values already applied, so the app runs on its
// defaults. getInstance() is null until the app initialises AGConnect (unnamed.AgcInitializer).
package com.huawei.agconnect.remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.OnFailureListener;
import unnamed.OnSuccessListener;

public final class AGConnectConfig {
    private static volatile AGConnectConfig instance;

    private final Map<String, String> applied = new HashMap<>();

    private AGConnectConfig() {
    }

    public static AGConnectConfig getInstance() {
        return instance;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null && context != null) {
            instance = new AGConnectConfig();
        }
    }

    /** @param intervalSeconds minimum age of the cached values before the service would be asked again */
    public synchronized FetchTask fetch(long intervalSeconds) {
        return new FetchTask(new ConfigValues(applied));
    }

    public synchronized void apply(ConfigValues values) {
        applied.putAll(values.asMap());
    }

    public synchronized String getValueAsString(String key) {
        String value = applied.get(key);
        return value == null ? "" : value;
    }

    /** An already completed fetch: listeners are called as they are added. */
    public static final class FetchTask {
        private final ConfigValues result;

        FetchTask(ConfigValues result) {
            this.result = result;
        }

        public FetchTask addOnSuccessListener(OnSuccessListener<ConfigValues> listener) {
            listener.onSuccess(result);
            return this;
        }

        public FetchTask addOnFailureListener(OnFailureListener listener) {
            return this;
        }
    }
}
