/*
 * Shared numeric defaults for timing, sampling, retries and unit conversion.
 */
package com.huawei.hms.petalspeed.speedtest;

public class SpeedTestDefaults {
    /**
     * Stop index a sampler uses when it has no config.
     */
    public static final int DEFAULT_TEST_DATA_SIZE = 200;

    public static final int PING_TIMEOUT_MS = 5000;

    /**
     * Samplers keep one more slot than this and stop advancing their index here.
     */
    public static final int MAX_SAMPLE_COUNT = 300;

    public static final int SAMPLE_INTERVAL_MS = 50;

    public static final int TYPE_DOWNLOAD = 1;

    public static final int CONNECT_TIMEOUT_MS = 5000;

    public static final int READ_TIMEOUT_MS = 10000;

    public static final int UPLOAD_TIMEOUT_MS = 5000;

    public static final int TYPE_UPLOAD = 2;

    public static final int MAX_RETRY_COUNT = 3;

    public static final int RETRY_INTERVAL_MS = 500;

    public static final int SAMPLE_DELAY_MS = 2000;

    public static final int STATUS_POLL_INTERVAL_MS = 500;

    public static final int ERROR_CODE_DEFAULT = 1001;

    public static final int BITS_PER_BYTE = 8;

    /**
     * loadModels multiplies the file's stop_default by this to get the holder's count.
     */
    public static final int STOP_TIME_MULTIPLIER = 20;
}
