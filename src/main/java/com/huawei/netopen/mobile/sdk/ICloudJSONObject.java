package com.huawei.netopen.mobile.sdk;

/**
 * Object that writes itself in the JSON form the cloud expects.
 */
public interface ICloudJSONObject {
    Object toCloudJSONObject();
}
