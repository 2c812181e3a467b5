package com.huawei.hms.network.speedtest;

/** SdkConstants */
public class SdkConstants {
    /** Header name of the client version. */
    public static final String X_CLIENT_VERSION = "x-client-version";

    /** The number of threads set for speed testing. */
    public static final int SPEED_THREAD_COUNT = 12;

    /** The speed test rate, as a percentage. */
    public static final int SPEED_TEST_RATE = 50;

    /** 默认测速次数 */
    public static final int SPEED_TOTAL_COUNT = 200;

    /**
     * Shared by connect and read timeouts below; both use the same value.
     */
    public static final int SPEED_CONNECT_TIMEOUT = 5000;

    public static final int SPEED_READ_TIMEOUT = 5000;
}
