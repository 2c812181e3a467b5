package com.huawei.netopen.mobile.sdk.impl.service.consumerapp;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService;

import javax.inject.Inject;

/**
 * Consumer-app functions; the interface has no operation in this build.
 */
public class ConsumerAppService extends BaseDelegateService implements IConsumerAppService {
    @Inject
    public ConsumerAppService(XCAdapter xcAdapter) {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // No request of this service goes through the request queue.
    }
}
