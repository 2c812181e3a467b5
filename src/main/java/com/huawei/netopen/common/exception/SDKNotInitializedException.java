/*
 * An unchecked SDKException subtype built from a message alone, without a cause.
 */
package com.huawei.netopen.common.exception;

public class SDKNotInitializedException extends SDKException {
    private static final long serialVersionUID = 1L;

    public SDKNotInitializedException(String message) {
        super(message);
    }
}
