package com.huawei.hms.petalspeed.speedtest;

/**
 * Callback used during a speed test.
 *
 *  
 */
public interface SpeedTestCallback {

    /**
     * An interface used to get the progress of speed test.
     *
     * @return the progress of the speed test
     */
    int getProgress();

    /**
     * Considers a speed measured at a certain point in time.
     *
     * @param elapsedSeconds the time elapsed since the beginning of the speed test
     * @param speed the measured speed
     *
     * @see EvaluateResult
     */
    EvaluateResult sampleAt(float elapsedSeconds, float speed);

    String getServerName();

    void cancel();
}
