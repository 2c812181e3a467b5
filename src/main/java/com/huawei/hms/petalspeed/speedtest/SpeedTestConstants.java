/*
 * Fixed build identity values: a debug flag, flavor, build type, package name and version code and
 * name; the deprecated package name holds the same string as PACKAGE_NAME.
 */
package com.huawei.hms.petalspeed.speedtest;

/**
 * Constants for speed test.
 */
public final class SpeedTestConstants {
    public static final boolean DEBUG = false;

    public static final String FLAVOR = "product";

    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.huawei.hms.petalspeed.speedtest";

    /**
     * Deprecated.
     */
    @Deprecated
    public static final String PACKAGE_NAME_DEPRECATED = "com.huawei.hms.petalspeed.speedtest";

    public static final int VERSION_CODE = 40600300;

    public static final String VERSION_NAME = "4.6.0.300";
}
