package com.huawei.netopen.common.entity;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.webviewbridge.MaintenanceJSBridge;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * Hands the result of a setting made for a page to its JS functions: the result as JSON to
 * onSuccess, the error to onFailure.
 */
public class CommonJsSettingResultCallback<T> implements Callback<T> {
    private final MaintenanceJSBridge bridge;

    private final String onSuccess;

    private final String frameName;

    private final String onFailure;

    public CommonJsSettingResultCallback(MaintenanceJSBridge bridge, String onSuccess, String frameName,
        String onFailure) {
        this.bridge = bridge;
        this.onSuccess = onSuccess;
        this.frameName = frameName;
        this.onFailure = onFailure;
    }

    @Override
    public void handle(T result) {
        bridge.callBack(onSuccess, frameName, JSON.toJSONString(result));
    }

    @Override
    public void exception(ActionException e) {
        bridge.handleExceptionCallback(onFailure, frameName, e);
    }
}
