/*
 * Throwable that carries a separately set message and cause and prints itself using the class name
 * of a wrapped throwable. Only the wrapped throwable's class name is used, and message and cause
 * are taken solely from setMessage and setCause.
 */
package com.huawei.hms.network.speedtest.common.log;

import com.huawei.hms.network.speedtest.common.StringUtil;

/**
 * 异常包装Throwable
 */
public class ThrowableWrapper extends Throwable {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 7129050843360571879L;

    /**
     * wrappedThrowable
     */
    public Throwable wrappedThrowable = null;

    /**
     * wrapped message
     */
    public String message;

    /**
     * wrapped cause
     */
    public Throwable cause;

    /**
     * Constructs and initializes the instance.
     *
     * @param wrapped Throwable 要包装的throwable对象
     */
    public ThrowableWrapper(Throwable wrapped) {
        this.wrappedThrowable = wrapped;
    }

    @Override
    public Throwable getCause() {
        // A cause set to the wrapper itself is reported as null, matching Throwable's rule for an
        // unset cause.
        return cause == this ? null : cause;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public void setCause(Throwable throwable) {
        this.cause = throwable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        String name;

        // Without a wrapped throwable the string form is empty, whatever message is set.
        if (wrappedThrowable != null) {
            name = wrappedThrowable.getClass().getName();
        } else {
            return "";
        }
        String message = getMessage();
        if (message != null) {
            String prefix = name + ": ";
            // Avoids a doubled prefix: with name java.io.IOException, message "boom" gives
            // "java.io.IOException: boom", and a message already starting with
            // "java.io.IOException: " is returned unchanged.
            if (message.startsWith(prefix)) {
                return message;
            }
            return StringUtil.newBuilder(prefix).append(message).toString();
        } else {
            return name;
        }
    }
}
