package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

/**
 * SpeedTestListener.
 */
public interface SpeedTestListener {
    /**
     * onProgress.
     *
     * @param currentSpeed float current average speed
     * @param totalBytes long total transferred, in bytes
     * @param evalResult evaluate result
     */
    void onProgress(float currentSpeed, long totalBytes, EvaluateResult evalResult);

    /**
     * onSpeedValue.
     *
     * @param speedValueBean SpeedValueBean
     * @param totalBytes long total transferred, in bytes
     */
    void onSpeedValue(@androidx.annotation.NonNull SpeedValueBean speedValueBean, long totalBytes);

    /**
     * onServerSelected.
     *
     * @param server SpeedTestServer
     */
    void onServerSelected(SpeedTestServer server);

    /**
     * onError.
     *
     * @param e Exception
     */
    void onError(Exception e);
}
