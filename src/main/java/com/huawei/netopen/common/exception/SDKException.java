package com.huawei.netopen.common.exception;

/**
 * Unchecked error of the SDK itself (not initialized, wrong state, failed injection).
 */
public class SDKException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SDKException(String message) {
        super(message);
    }

    public SDKException(String message, Exception cause) {
        super(message, cause);
    }
}
