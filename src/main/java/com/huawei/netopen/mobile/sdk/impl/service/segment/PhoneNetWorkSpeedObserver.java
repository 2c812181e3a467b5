/*
 * Keeps one download-speed window on the phone. setStartTime records the time and the receive byte
 * counter, and isTesting holds for 10 seconds after that. getSpeed turns the counter growth since
 * the start into Kbit/s through PhoneNetworkSpeedUtil.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;

/**
 * Measures the phone's own download speed over one observation window that starts with
 * setStartTime.
 */
@Singleton
public class PhoneNetWorkSpeedObserver {
    private static final long OBSERVE_WINDOW_MILLIS = 10000L;

    private final PhoneNetworkSpeedUtil phoneNetworkSpeedUtil;

    @Getter
    private long startTime;

    private long startRxBytes;

    @Inject
    public PhoneNetWorkSpeedObserver(PhoneNetworkSpeedUtil phoneNetworkSpeedUtil) {
        this.phoneNetworkSpeedUtil = phoneNetworkSpeedUtil;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // The counter is read at the same call as the time is stored, so getSpeed divides the
        // bytes by the matching elapsed time.
        this.startRxBytes = phoneNetworkSpeedUtil.getTotalRxBytes();
    }

    public boolean isTesting(long now) {
        // A startTime of 0 means no window has been opened; for example, a start at 1000 counts as
        // testing up to a now of 10999.
        return startTime > 0 && now - startTime < OBSERVE_WINDOW_MILLIS;
    }

    /**
     * Kbit/s received since setStartTime.
     */
    public long getSpeed(long now) {
        return phoneNetworkSpeedUtil.getSpeed(startRxBytes, phoneNetworkSpeedUtil.getTotalRxBytes(), now - startTime);
    }
}
