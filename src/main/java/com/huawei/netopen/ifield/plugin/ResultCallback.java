package com.huawei.netopen.ifield.plugin;

/**
 * Callback that receives a result together with a tag.
 */
public interface ResultCallback<T> {
    /**
     * deliver result to callback
     *
     * @param result delivered result
     * @param tag    tag for delivered result
     */
    void deliverResult(T result, String tag);
}
