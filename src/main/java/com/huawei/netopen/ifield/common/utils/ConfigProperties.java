/*
 * Loads two property files from the app's assets into separate Properties objects the first time
 * the shared instance is requested, then serves lookups from them. Loading happens once, in the
 * constructor. A file that cannot be opened or read leaves its set empty and is only logged at
 * debug level.
 */
package com.huawei.netopen.ifield.common.utils;

import com.huawei.netopen.ifield.main.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

import unnamed.Logger;

public final class ConfigProperties {
    private static final String TAG = "a1";

    private static ConfigProperties instance;

    private final Properties configProperties = new Properties();

    private final Properties commonConfigProperties = new Properties();

    private ConfigProperties() {
        loadProperties(configProperties, "config.properties");
        loadProperties(commonConfigProperties, "common_config.properties");
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances. The application
     * instance must already exist, because the constructor reads its assets.
     */
    public static synchronized ConfigProperties getInstance() {
        if (null == instance) {
            instance = new ConfigProperties();
        }

        return instance;
    }

    private void loadProperties(Properties properties, String fileName) {
        if (null == properties) {
            return;
        }

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = BaseApplication.getInstance().getAssets().open(fileName);
            if (null == inputStream) {
                return;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
            properties.load(bufferedReader);
        } catch (IOException e) {
            Logger.debug(TAG, "loadPropertiesData IOException");
        } finally {
            // Both the reader and the stream are closed in finally, whether loading succeeded or
            // threw.
            FileUtils.closeQuietly(bufferedReader);
            FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Returns "" for a key that StringUtils treats as empty or blank, but null when the key is
     * simply absent from the file, so callers must handle both.
     */
    public String getConfigProperty(String key) {
        if (null == configProperties || StringUtils.isEmptyOrBlank(key)) {
            return "";
        }
        return configProperties.getProperty(key);
    }

    public String getCommonConfigProperty(String key) {
        if (null == commonConfigProperties || StringUtils.isEmptyOrBlank(key)) {
            return "";
        }
        return commonConfigProperties.getProperty(key);
    }
}
