/*
 * Reads two paths from the common_config.properties asset and reports the device as rooted if ls
 * -l shows either one with its owner execute or setuid bit set. readConfigValues loads a
 * properties asset and returns values aligned with the requested keys; getApiKey uses it on
 * config.properties.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;

import unnamed.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class RootUtil {

    private static final String TAG = RootUtil.class.getName();

    private RootUtil() {
    }

    /**
     * 设备是否被ROOT
     *
     * @param context context
     * @return boolean
     */
    public static boolean isRooted(Context context) {

        // A missing key or an unreadable asset leaves that entry null.
        String[] dirs = readConfigValues(context, new String[] {"path.dir.bin", "path.dir.xbin"}, true);
        if (isExecutable(dirs[0])) {
            return true;
        }
        if (isExecutable(dirs[1])) {
            return true;
        }
        return false;
    }



    private static boolean isExecutable(String aRootPath) {
        Process process = null;
        BufferedReader in = null;
        boolean isRoot = false;
        try {
            // Only the first output line is read, so the check relies on that line being the
            // path's own permission listing.
            process = Runtime.getRuntime().exec("ls -l " + aRootPath);
            in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String result = in.readLine();
            Logger.info(TAG,"root result :"+result);
            // The fourth character of the permission string is the owner's execute bit
            if (result != null && result.length()>=4) {
                // In a mode string such as -rwsr-xr-x, index 3 is the owner execute slot: 'x'
                // means executable, 's' means setuid and executable.
                char p3 = result.charAt(3);
                if (p3 == 's' || p3 == 'x') {
                    isRoot = true;
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "isExecutable", e);
        }finally {
            // Runs on every path, including when exec throws; in that case both are still null and
            // false is returned.
            if (process != null) {
                process.destroy();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.info(TAG,"root result :"+ e.getMessage());
                }
            }
        }
        return isRoot;
    }

    private static String[] readConfigValues(Context context, String[] keys, boolean isCommon) {
        // One slot per key, in key order; on IOException every slot stays null, because open and
        // load run before any value is copied.
        String[] result = new String[keys.length];
        try (InputStream inputStream = context.getAssets().open(isCommon ? "common_config.properties" : "config.properties");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()))) {
            Properties properties = new Properties();
            properties.load(reader);
            for (int i = 0; i < keys.length; i++) {
                result[i] = properties.getProperty(keys[i]);
            }
        } catch (IOException e) {
            Logger.info(TAG, "getProperties value IOException");
        }
        return result;
    }

    public static String getApiKey(Context context) {
        // The returned array always has one element, so this yields the apiKey value, or null when
        // the key is absent or the file cannot be read.
        if (readConfigValues(context, new String[] {"apiKey"}, false).length > 0) {
            return readConfigValues(context, new String[] {"apiKey"}, false)[0];
        }
        return "";
    }
}
