package com.huawei.netopen.ifield.common.base;

/**
 * Single-method callback that receives one result value of type T.
 */
public interface ResultCallback<T> {
    void onResult(T t);
}
