/*
 * Declares the callbacks for each phase of a speed test: overall start, ping, download and upload
 * with per-sample values, phase ends and errors, suspension and overall end.
 * SpeedTestEventReporter implements them to build its analytics event, which it sends only from
 * onSpeedTestEnd.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

public interface SpeedTestPhaseListener {
    void onDownloadError(Exception exception);

    /**
     * Implementations read the sample's index and values without a null check, so a sample must
     * always be passed.
     */
    void onDownloadSpeedValue(@androidx.annotation.NonNull SpeedValueBean speedValueBean);

    void onDownloadTestEnd(float speed, long bytes, EvaluateResult evaluateResult);

    void onDownloadTestStart();

    void onPingError(Exception exception);

    void onPingTestEnd(SpeedResult.PingResult pingResult);

    void onPingTestStart(SpeedTestServer speedTestServer);

    void onSpeedTestEnd();

    void onSpeedTestStart(boolean usingAIEstimate, SpeedTestConfig speedTestConfig);

    void onUploadError(Exception exception);

    void onUploadSpeedValue(@androidx.annotation.NonNull SpeedValueBean speedValueBean);

    void onUploadTestEnd(float speed, long bytes, EvaluateResult evaluateResult);

    void onUploadTestStart();

    void suspendSpeedTest();
}
