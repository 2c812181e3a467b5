/*
 * An SDKException subtype that carries only a message, with no cause.
 */
package com.huawei.netopen.common.exception;

public class SDKInvalidContextType extends SDKException {
    private static final long serialVersionUID = 1L;

    public SDKInvalidContextType(String message) {
        super(message);
    }
}
