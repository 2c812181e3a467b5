package com.huawei.netopen.mobile.sdk.impl.service.nas;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.nas.INasStorageService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import javax.inject.Inject;

/**
 * Gateway NAS storage; the interface has no operation in this build.
 */
public class NasStorageService extends BaseDelegateService implements INasStorageService {
    @Inject
    public NasStorageService(CmdWrapper cmdWrapper) {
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
