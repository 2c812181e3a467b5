package com.huawei.netopen.mobile.sdk.plugin.model;

/**
 * A part of a smart home device model that gives its current values as a JSON object.
 */
public interface IModelData {
    Object getModelData();
}
