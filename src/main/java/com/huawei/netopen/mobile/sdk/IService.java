package com.huawei.netopen.mobile.sdk;

/**
 * Service of the static SDK generation; it takes its responses as every queued service does.
 */
public interface IService extends com.huawei.netopen.mobile.sdk.network.IService {
}
