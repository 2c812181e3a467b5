/*
 * Reads two device facts: the hardware name from /proc/cpuinfo, and a system property through
 * android.os.SystemProperties looked up by reflection. Both methods are static and independent,
 * and each logs the exceptions it catches and returns a fallback value.
 */
package com.huawei.hms.petalspeed.mobileinfo.utils;

import androidx.annotation.Nullable;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class SystemTool {

    public static final String DEFAULT_NETWORK_PROPERTY = "ro.telephony.default_network";

    public static final String TAG = "SystemTool";

    public static final String CPUINFO_PATH = "/proc/cpuinfo";

    public static final String HARDWARE_KEY = "Hardware";

    /**
     * getCpuInfo
     *
     * @return String
     */
    public static String getCpuInfo() {
        // Returns the text after the first colon of the first line starting with "Hardware" that
        // has a colon. The text is not trimmed and stops at any second colon, so "Hardware\t: abc"
        // yields " abc". Returns "" when no such line exists or reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            new FileInputStream(CPUINFO_PATH), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith(HARDWARE_KEY)) {
                    continue;
                }
                String[] columns = line.split(":");
                if (columns.length > 1) {
                    return columns[1];
                }
            }
        } catch (IOException e) {
            LogManager.logInfo(TAG, "getCpuInfo: read cpu info failed !!");
        }
        return "";
    }

    /**
     * getSystemProp
     *
     * @param key prop key
     * @return String
     */
    @Nullable
    public static String getSystemProp(String key) {
        String result = null;
        try {
            // SystemProperties is not public SDK API, so it is looked up by name. get(String)
            // returns the property value, and any caught reflection failure leaves the result
            // null.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            result = (String) get.invoke(null, key);
        } catch (InvocationTargetException | NoSuchMethodException |
            IllegalAccessException | ClassNotFoundException e) {
            LogManager.logError(TAG, "get prop fail");
        }
        return result;
    }
}
