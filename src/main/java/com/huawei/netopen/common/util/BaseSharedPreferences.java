package com.huawei.netopen.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SDK's key-value store (token, clientId, server settings, plugin versions...). Called both
 * statically and on the injected instance; the context is the one the SDK was initialised with.
 * Without one, reads give the defaults and writes are dropped. Its file is the app's settings file
 * ("common"), as the app reads here what it writes through its PreferenceUtils and the reverse.
 */
@Singleton
public class BaseSharedPreferences {
    private static final String TAG = BaseSharedPreferences.class.getName();

    private static final String FILE_NAME = "common";

    private static volatile MobileSDKInitialCache initialCache;

    @Inject
    public BaseSharedPreferences(AesEncryptionAndDecryptionUtil aesUtil, MobileSDKInitialCache mobileSDKInitialCache) {
        initialCache = mobileSDKInitialCache;
    }

    private static SharedPreferences preferences(String name) {
        MobileSDKInitialCache cache = initialCache;
        Context ctx = cache == null ? null : cache.getCtx();
        if (ctx == null) {
            ctx = MobileSDKInitalCache.getInstance().getCtx();
        }
        if (ctx == null) {
            Logger.error(TAG, "SDK has not been initialized yet.");
            return null;
        }
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void edit(String name, String key, String value) {
        SharedPreferences sp = preferences(name);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        return getStringByName(FILE_NAME, key);
    }

    public static void setString(String key, String value) {
        edit(FILE_NAME, key, value);
    }

    public static void remove(String key) {
        SharedPreferences sp = preferences(FILE_NAME);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * Values are read from the store each time, so no copy of them is left to drop.
     */
    public static void clearCache() {
        Logger.debug(TAG, "clearCache");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = preferences(FILE_NAME);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static boolean isTrue(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences sp = preferences(FILE_NAME);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * A flag in the group (own file) called name.
     */
    public static void setBoolean(String name, String key, boolean value) {
        SharedPreferences sp = preferences(name);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = preferences(FILE_NAME);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        SharedPreferences sp = preferences(FILE_NAME);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * A value in the group (own file) called name, e.g. plugin versions per account.
     */
    public static String getStringByName(String name, String key) {
        SharedPreferences sp = preferences(name);
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void setStringByName(String name, String key, String value) {
        edit(name, key, value);
    }

    /**
     * Stores the map as one JSON value under key.
     */
    public static void putHashMapData(String key, Map<String, String> map) {
        setString(key, JSON.toJSONString(map));
    }

    /**
     * The map stored under key; an empty map when there is none.
     */
    public static Map<String, String> getHashMapData(String key) {
        String json = getString(key);
        Map<String, String> map = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                map = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() { });
            } catch (JSONException e) {
                Logger.error(TAG, "stored map is not JSON");
            }
        }
        return map == null ? new HashMap<>() : map;
    }
}
