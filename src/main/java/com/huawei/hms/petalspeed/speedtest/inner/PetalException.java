package com.huawei.hms.petalspeed.speedtest.inner;

import java.io.IOException;

/**
 * A failed request of the speed-test service: the HTTP status with the service's error or status
 * message, or the I/O failure as cause.
 */
public class PetalException extends IOException {
    public PetalException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public PetalException(int httpCode, String message) {
        super("HTTP " + httpCode + " " + message);
    }

    public PetalException(int httpCode, PetalErrorBody errorBody) {
        super("HTTP " + httpCode + " " + errorBody);
    }
}
