package com.huawei.netopen.common.extension;

/**
 * An extension that plugs into the SDK (e.g. a request handler).
 */
public interface Plugin {
    String getName();

    String getDescription();
}
