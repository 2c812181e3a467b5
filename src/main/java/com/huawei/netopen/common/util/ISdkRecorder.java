/*
 * Declares five logging methods, each taking a tag and a message, and four checks telling whether
 * debug, info, warn or error output is enabled.
 */
package com.huawei.netopen.common.util;

/**
 * Receives the SDK's log lines (Logger.setSdkRecorder).
 */
public interface ISdkRecorder {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();
}
