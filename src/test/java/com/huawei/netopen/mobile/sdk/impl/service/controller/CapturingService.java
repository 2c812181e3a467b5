package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import unnamed.ServiceContext;

/**
 * Keeps the request a delegate sends instead of queueing it, so a test reads the gateway command
 * and answers it through the request's own listener.
 */
final class CapturingService extends BaseDelegateService {
    final CmdWrapper cmdWrapper;

    Request<?> sent;

    CapturingService() {
        // the SDK's own objects: a new BaseSharedPreferences would take over its static store
        ServiceContext context = DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext();
        mobileSDKInitialCache = context.mobileSDKInitialCache();
        cmdWrapper = new CmdWrapper(context.sharedPreferences(), context.localTokenManager());
    }

    @Override
    public void sendRequest(Request<?> request) {
        sent = request;
    }

    @Override
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
    }

    JSONObject sentCommand() {
        return JSON.parseObject(Base64Util.decodeToString(JSON.parseObject(sent.getBody()).getString("Parameter")));
    }

    void reply(String json) {
        sent.getResponseListener().onSuccess(JSON.parseObject(json));
    }

    static final class Result<T> implements Callback<T> {
        T value;

        ActionException error;

        @Override
        public void handle(T value) {
            this.value = value;
        }

        @Override
        public void exception(ActionException error) {
            this.error = error;
        }
    }
}
