package com.huawei.netopen.mobile.sdk.exception;

/**
 * The TLS context could not be built over a new trust manager.
 */
public class TrustManagerException extends Exception {
    public TrustManagerException(String message) {
        super(message);
    }
}
