package com.huawei.hms.petalspeed.mobileinfo.api;

import androidx.annotation.n0;

/**
 * 回调业务数据结果
 */
public interface IDataCallback<T> {
    /**
     * 业务数据结果回调
     *
     * @param t 业务数据结果
     */
    void callback(@n0 T t);
}
