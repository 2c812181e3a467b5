/*
 * Lazily created singleton around AGConnect remote config. getAsynConfig fetches values no older
 * than the given interval, applies them, and hands the string for one key to a callback.
 * getSynConfig returns the locally applied value at once; when that value is empty, it starts a
 * background fetch so that a later call can find it. If no AGConnectConfig instance is available,
 * both methods try to initialise AGConnect and give an error or an empty string for the current
 * call instead of waiting.
 */
package com.huawei.hms.petalspeed.speedtest.inner.config;

import android.text.TextUtils;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

import unnamed.AgcInitializer;
import unnamed.OnFailureListener;
import unnamed.OnSuccessListener;

public class ConfManager {
    public static final String TAG = "ConfManager";

    /**
     * Default fetch interval in seconds (12 hours).
     */
    public static final int FETCH_INTERVAL = 12 * 60 * 60;

    /**
     * Set before the constructor runs; if this is null, initAGCInstance initialises AGConnect and
     * asks again.
     */
    public AGConnectConfig agConnectConfig = AGConnectConfig.getInstance();

    public static volatile ConfManager instance;

    public ConfManager() {
        initAGCInstance();
    }

    /**
     * Double-checked locking; it depends on instance being volatile so that other threads see a
     * fully built object.
     */
    public static ConfManager getInstance() {
        if (instance == null) {
            synchronized (ConfManager.class) {
                if (instance == null) {
                    instance = new ConfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when the instance is missing; the second getInstance call can still return null,
     * which the callers check again.
     */
    private void initAGCInstance() {
        if (agConnectConfig == null) {
            LogManager.logError(TAG, "agConnectConfig not found, init AGCInstance.");
            AgcInitializer.init(AppContextHolder.getAppContext());
            agConnectConfig = AGConnectConfig.getInstance();
        }
    }

    /**
     * getConfig
     *
     * @param time time
     * @param callBack callBack
     */
    public void getAsynConfig(long time, String key, ConfigCallBack callBack) {
        if (agConnectConfig == null) {
            initAGCInstance();
            if (callBack != null) {
                // Even when initialisation just succeeded, this call reports an error; only later
                // calls use the new instance.
                callBack.onError(new IllegalStateException("agConnectConfig is null"));
            }
            return;
        }
        agConnectConfig.fetch(time)
                .addOnSuccessListener(new OnSuccessListener<ConfigValues>() {
                    @Override
                    public void onSuccess(ConfigValues values) {
                        // Applying the values is what lets getSynConfig's local getValueAsString
                        // return them later.
                        agConnectConfig.apply(values);
                        // When the key is absent, the callback gets neither a result nor an error.
                        if (values.containKey(key)) {
                            String confValue = values.getValueAsString(key);
                            if (callBack != null) {
                                callBack.onResult(confValue);
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LogManager.logFailure(TAG, "fetch remote config failed!", e);
                        if (callBack != null) {
                            callBack.onError(e);
                        }
                    }
                });
    }

    /**
     * getConfig
     *
     * @param time time
     * @return String
     */
    public String getSynConfig(long time, String key) {
        if (agConnectConfig == null) {
            initAGCInstance();
            return "";
        }
        String config = agConnectConfig.getValueAsString(key);
        // An empty string counts as not yet available.
        if (!TextUtils.isEmpty(config)) {
            return config;
        }
        // With a null callback, the fetch only refreshes the applied values; this call still
        // returns "".
        getAsynConfig(time, key, null);
        return "";
    }

    /**
     * getConfig
     *
     * @return String
     */
    public String getSynConfig(String key) {
        return getSynConfig(FETCH_INTERVAL, key);
    }
}
