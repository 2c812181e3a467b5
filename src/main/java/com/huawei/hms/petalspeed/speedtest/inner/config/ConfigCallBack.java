package com.huawei.hms.petalspeed.speedtest.inner.config;

/**
 * Result of an asynchronous remote-config read.
 */
public interface ConfigCallBack {
    void onResult(String value);

    void onError(Exception e);
}
