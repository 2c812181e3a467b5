package com.huawei.netopen.mobile.sdk.impl.service.segment;

import android.net.TrafficStats;

import javax.inject.Inject;

/**
 * Reads the phone's received byte counter, from which download speed is derived.
 */
public class PhoneNetworkSpeedUtil {
    @Inject
    public PhoneNetworkSpeedUtil() {
    }

    public long getTotalRxBytes() {
        long bytes = TrafficStats.getTotalRxBytes();
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    /**
     * Kbit/s between two counter readings.
     */
    public long getSpeed(long startBytes, long endBytes, long costMillis) {
        return costMillis <= 0 ? 0 : (endBytes - startBytes) * 8 / 1024 * 1000 / costMillis;
    }
}
