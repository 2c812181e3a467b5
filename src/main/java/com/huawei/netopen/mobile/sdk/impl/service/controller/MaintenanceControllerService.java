/*
 * Reads and sets a gateway's IPv6 switch. Each method builds a request packet with
 * MaintenanceCmdWrapper and hands it to ControllerUtil.send over the injected controller delegate
 * service. The listener lambda then turns the gateway's reply into the callback result.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.MaintenanceCmdWrapper;
import com.huawei.netopen.mobile.sdk.service.controller.IMaintenanceControllerService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * The IPv6 switch of a gateway: 1 on, 0 off.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class MaintenanceControllerService implements IMaintenanceControllerService {
    /**
     * Passed to ControllerUtil.send as the channel for both requests.
     */
    private final ControllerDelegateService controllerDelegateService;

    private final MaintenanceCmdWrapper maintenanceCmdWrapper;

    private final CmdWrapper cmdWrapper;

    @Override
    public String getName() {
        return MaintenanceControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Maintenance controller service";
    }

    @Override
    public void queryIPv6SwitchStatus(String deviceId, Callback<Integer> callback) {
        JSONObject packet = maintenanceCmdWrapper.queryIPv6SwitchStatusPacket(deviceId);
        // fastjson's getIntValue yields 0 when "Enable" is absent, so a reply without that key
        // reads as switched off.
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "queryIPv6SwitchStatus", callback,
            response -> callback.handle(response.getIntValue("Enable")));
    }

    @Override
    public void setIPv6SwitchStatus(String deviceId, int ipv6Switch, Callback<BaseResult> callback) {
        JSONObject packet = maintenanceCmdWrapper.setIPv6SwitchStatusPacket(deviceId, ipv6Switch);
        // The reply body is not inspected, and reaching this listener is what the method reports
        // as success. Any error path is left to ControllerUtil.send, which also receives the
        // callback.
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "setIPv6SwitchStatus", callback, response -> {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }
}
