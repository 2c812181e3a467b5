/*
 * Sends an action of a gateway application through the registered component's JS bridge delegate.
 * The application, service and action names go into one JSON target, and the raw parameters and
 * device id go alongside it. A successful reply is wrapped as JSON text in an
 * ApplicationDoActionResult. A failure reaches the caller's callback unchanged.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;

/**
 * Gateway application service: an action of an application on the gateway goes out as
 * applicationManager.doAction through the gateway transmission, and the gateway's reply comes back
 * as the result's JSON text.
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
    public void doAction(String deviceId, ApplicationDoActionParam param, final Callback<ApplicationDoActionResult> callback) {
        // The three names are serialised to a string before the call, so the bridge receives JSON
        // text for the target while param.getParameters() is passed separately.
        JSONObject target = new JSONObject().fluentPut("applicationName", param.getApplicationName())
                .fluentPut("serviceName", param.getServiceName()).fluentPut("action", param.getAction());
        DaggerMaintenanceComponentRegister.getRegisteredComponent().jsBridgeDelegate().applicationDoAction(
                target.toJSONString(), param.getParameters(), deviceId, new Callback<JSONObject>() {
                    @Override
                    public void handle(JSONObject reply) {
                        // The result carries only the reply, re-serialised as JSON text, so
                        // callers parse any fields themselves.
                        ApplicationDoActionResult result = new ApplicationDoActionResult();
                        result.setResult(reply.toJSONString());
                        callback.handle(result);
                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }
}
