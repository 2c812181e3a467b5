/*
 * Exposes build constants copied from BuildConfig and builds a user-agent type string from two OS
 * version strings.
 */
package com.huawei.hms.network.speedtest;

import com.huawei.hms.network.speedtest.common.util.DeviceInfo2;

import java.util.Locale;

/** Version */
public class Version {
    public static final String TAG = "Version";

    public static final int VERSION_CODE = BuildConfig.VERSION_CODE;

    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;

    public static final String BUILD_TYPE = BuildConfig.BUILD_TYPE;

    public static String getBuildType() {
        return BUILD_TYPE;
    }

    /**
     * 获得UA类型
     *
     * @return UA类型
     */
    public static String getUaType() {
        String emuiOsVersion = DeviceInfo2.getEmuiOsVersion();
        String harmonyOsVersion = DeviceInfo2.getHarmonyOsVersion();
        // Joins the two versions with a slash using Locale.ROOT, so the output does not depend on
        // the device locale. For example, "A" and "B" give "A/B", and a null value prints as
        // "null".
        return String.format(Locale.ROOT, "%s/%s", emuiOsVersion, harmonyOsVersion);
    }
}
