package com.huawei.netopen.mobile.sdk;

/**
 * Error of an SDK call: an error code (server errCode, exceptionId or a local code such as "-3"),
 * its message and, for the cloud's exception format, the reason and detail arguments.
 */
public class ActionException extends Exception {
    private final String errorCode;

    private String errorMessage;

    private String reasonArgs;

    private String detailArgs;

    public ActionException(String errorCode) {
        super(errorCode);
        this.errorCode = errorCode;
    }

    public ActionException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ActionException(String errorCode, Throwable cause) {
        super(errorCode, cause);
        this.errorCode = errorCode;
        this.errorMessage = cause == null ? null : cause.getMessage();
    }

    public ActionException(String errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ActionException(String errorCode, String reasonArgs, String errorMessage) {
        this(errorCode, errorMessage);
        this.reasonArgs = reasonArgs;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getReasonArgs() {
        return reasonArgs;
    }

    public String getDetailArgs() {
        return detailArgs;
    }
}
