package com.huawei.netopen.mobile.sdk.service;

/**
 * A service of the SDK, handed out by the ServiceRepository.
 */
public interface Service {
    String getName();

    String getDescription();
}
