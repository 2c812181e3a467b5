/*
 * Builds the SET_PPPOE_ACCOUNT packet. The head is taken from values saved in
 * BaseSharedPreferences and the body from a PPPoEAccount plus a separately passed password, then
 * joined by ControllerUtil.packet. The helper only builds the packet; sending it is the caller's
 * job.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class InternetControllerHelper {
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Addressed to the gateway of the current local login, whose MAC is kept under "mac".
     */
    public JSONObject createSetPPPoEAccountPacket(PPPoEAccount pppoeAccount, String password) {
        // The head is assembled by hand from the stored clientId, token and mac rather than
        // through CmdWrapper.jsonHead.
        JSONObject head = new JSONObject();
        head.put("clientId", baseSharedPreferences.getString("clientId"));
        head.put("token", baseSharedPreferences.getString("token"));
        head.put("deviceID", baseSharedPreferences.getString("mac"));
        JSONObject parameter = new JSONObject();
        parameter.put("WANName", pppoeAccount.getWanName());
        parameter.put("Account", pppoeAccount.getAccount());
        // The password comes from the argument, not from the account object, and is written
        // exactly as given.
        parameter.put("Password", password);
        // getDialMode() must not be null here, or getName() throws before any packet is built.
        parameter.put("DialMode", pppoeAccount.getDialMode().getName());
        // The idle time is sent as text, so an idle time of 300 becomes "300".
        parameter.put("IdleTime", String.valueOf(pppoeAccount.getIdleTime()));
        return ControllerUtil.packet(head, "SET_PPPOE_ACCOUNT", parameter);
    }
}
