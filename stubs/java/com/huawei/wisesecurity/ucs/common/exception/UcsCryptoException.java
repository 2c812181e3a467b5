// Stand-in for the wisesecurity crypto error (signing or encryption failed).
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsCryptoException extends UcsException {
    public UcsCryptoException(long errorCode, String message) {
        super(errorCode, message);
    }
}
