/*
 * Handles IP ping diagnostics in both directions. One method builds a request packet from
 * IpPingDiagnosticsInfo under a CmdWrapper head and a caller-chosen command type. The other reads
 * the gateway's reply into an IpPingDiagnosticsResult. The two share no state; only cmdWrapper is
 * held.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class IpPingHelper {
    private final CmdWrapper cmdWrapper;

    /**
     * The six fields are put under fixed keys with the values the getters return, without
     * conversion or range checks.
     */
    public JSONObject setIpPingDiagnosticsPacket(String cmdType, String deviceId, IpPingDiagnosticsInfo info) {
        JSONObject parameter = new JSONObject();
        parameter.put("WANName", info.getWanName());
        parameter.put("Host", info.getHost());
        parameter.put("NumberOfRepetitions", info.getNumberOfRepetitions());
        parameter.put("Timeout", info.getTimeout());
        parameter.put("DataBlockSize", info.getDataBlockSize());
        parameter.put("DSCP", info.getDscp());
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, parameter);
    }

    public IpPingDiagnosticsResult getIpPingDiagnosticsResult(JSONObject response) {
        IpPingDiagnosticsResult result = new IpPingDiagnosticsResult();
        String status = JsonUtil.getParameter(response, "PingStatus");
        // The reply's PingStatus text is compared exactly, including case, with each enum value.
        // If nothing matches, including when the key is absent, setPingStatus is not called and
        // the result keeps its default.
        for (PingStatus pingStatus : PingStatus.values()) {
            if (pingStatus.getValue().equals(status)) {
                result.setPingStatus(pingStatus);
                break;
            }
        }
        // fastjson's getIntValue gives 0 for absent keys, so a missing count or time cannot be
        // told apart from a real 0.
        result.setSuccessCount(response.getIntValue("SuccessCount"));
        result.setFailureCount(response.getIntValue("FailureCount"));
        result.setAverageResponseTime(response.getIntValue("AverageResponseTime"));
        result.setMinimumResponseTime(response.getIntValue("MinimumResponseTime"));
        result.setMaximumResponseTime(response.getIntValue("MaximumResponseTime"));
        return result;
    }
}
