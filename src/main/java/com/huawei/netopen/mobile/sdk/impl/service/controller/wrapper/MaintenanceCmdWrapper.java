/*
 * Builds packets to read and to set a gateway's IPv6 switch, passing the header from
 * cmdWrapper.jsonHead(deviceId), a command name and a parameter object to ControllerUtil.packet.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class MaintenanceCmdWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject queryIPv6SwitchStatusPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_IPV6_SWITCH", new JSONObject());
    }

    public JSONObject setIPv6SwitchStatusPacket(String deviceId, int ipv6Switch) {
        JSONObject parameter = new JSONObject();
        // Enable is stored as an int boxed to Integer, unlike the string Enable values in the
        // other wrappers; no range check is made.
        parameter.put("Enable", ipv6Switch);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_IPV6_SWITCH", parameter);
    }
}
