/*
 * IOException subtype for speed-test failures, with and without an underlying cause.
 */
package com.huawei.hms.petalspeed.speedtest.exception;

import java.io.IOException;

public class SpeedTestException extends IOException {
    public SpeedTestException(String message) {
        super(message);
    }

    public SpeedTestException(String message, Exception ex) {
        super(message, ex);
    }
}
