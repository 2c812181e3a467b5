package com.huawei.netopen.mobile.sdk;

/**
 * Object that writes itself as JSON; implementors return org.json or fastjson objects.
 */
public interface IJSONObject {
    Object toJSONObject();
}
