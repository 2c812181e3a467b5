/*
 * A message-only SDKException subtype; being unchecked, it need not be declared.
 */
package com.huawei.netopen.common.exception;

public class SDKServiceNotAvailable extends SDKException {
    private static final long serialVersionUID = 1L;

    public SDKServiceNotAvailable(String message) {
        super(message);
    }
}
