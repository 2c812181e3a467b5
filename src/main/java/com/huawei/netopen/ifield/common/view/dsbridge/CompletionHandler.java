package com.huawei.netopen.ifield.common.view.dsbridge;

/**
 * Answers an asynchronous call of the page's JavaScript: progress data keeps the call open, complete ends it.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
