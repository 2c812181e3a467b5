package com.huawei.netopen.mobile.sdk.impl.service.app;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;

/**
 * Gateway application service of the NETOPEN deploy mode, which this build does not run: gateway
 * application actions report "-8".
 */
public class ApplicationService implements IApplicationService {
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void doAction(String deviceId, ApplicationDoActionParam param, Callback<ApplicationDoActionResult> callback) {
        callback.exception(new ActionException("-8"));
    }
}
