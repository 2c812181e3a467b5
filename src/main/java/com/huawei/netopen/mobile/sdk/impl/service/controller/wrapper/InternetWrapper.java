/*
 * Builds the GET_PPPOE_ACCOUNT query packet for one WAN: wanName goes into the parameter object
 * under WANName, and ControllerUtil.packet combines it with the header from
 * cmdWrapper.jsonHead(deviceId).
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * Lombok's injected constructor takes cmdWrapper and then localTokenManager, in field order, which
 * matches InternetWrapper_Factory.newInstance.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class InternetWrapper {
    private final CmdWrapper cmdWrapper;

    private final LocalTokenManager localTokenManager;

    public JSONObject queryPPPoEAccountPacket(String deviceId, String wanName) {
        JSONObject parameter = new JSONObject();
        parameter.put("WANName", wanName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_PPPOE_ACCOUNT", parameter);
    }
}
