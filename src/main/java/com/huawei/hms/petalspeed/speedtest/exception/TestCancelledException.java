/*
 * SpeedTestException subtype used when a speed test is cancelled.
 */
package com.huawei.hms.petalspeed.speedtest.exception;

public class TestCancelledException extends SpeedTestException {
    public TestCancelledException(String message) {
        super(message);
    }

    public TestCancelledException(String message, Exception ex) {
        super(message, ex);
    }
}
