package com.huawei.netopen.common.extension;

/**
 * What the SDK hands a plugin while it works.
 */
public interface PluginContext {
}
