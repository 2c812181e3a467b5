package com.huawei.hms.petalspeed.mobileinfo.api;

import androidx.annotation.NonNull;

/**
 * 回调业务数据结果
 */
public interface IDataCallback<T> {
    /**
     * 业务数据结果回调
     *
     * @param t 业务数据结果
     */
    void callback(@NonNull T t);
}
