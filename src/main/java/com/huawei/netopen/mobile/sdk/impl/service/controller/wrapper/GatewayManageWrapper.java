/*
 * Builds command packets for managing a gateway: reboot, factory reset, scheduled restart,
 * renaming, LED state, and queries for WAN, uplink, system, CPU, memory and time duration data.
 * Each method puts its arguments, if any, into a parameter object and returns
 * ControllerUtil.packet applied to the header from cmdWrapper.jsonHead(deviceId), a fixed command
 * name and that object. The class keeps only its injected CmdWrapper, so one instance can build
 * packets for any number of devices.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScheduledRestartInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * Lombok creates the injected constructor from the single final field;
 * GatewayManageWrapper_Factory relies on that one-argument signature.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class GatewayManageWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject factoryResetPacket(String deviceId) {
        // This method and rebootPacket carry no parameters, so the command name alone selects the
        // action.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "FACTORY_RESET", new JSONObject());
    }

    public JSONObject getScheduledRestartPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_SCHEDULED_RESTART", new JSONObject());
    }

    public JSONObject setScheduledRestartPacket(String deviceId, ScheduledRestartInfo info) {
        JSONObject parameter = new JSONObject();
        // All five ScheduledRestartInfo values are copied under their own keys; a null info throws
        // NullPointerException at the first getter, before any packet is built.
        parameter.put("Enable", info.getEnable());
        parameter.put("Day", info.getDay());
        parameter.put("Time", info.getTime());
        parameter.put("ForceActive", info.getForceActive());
        parameter.put("ForceFlow", info.getForceFlow());
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_SCHEDULED_RESTART", parameter);
    }

    public JSONObject queryAllWanBasicInfoPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_WAN_BASIC_INFO", new JSONObject());
    }

    public JSONObject queryCpuPercentPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_CPU_INFO", new JSONObject());
    }

    public JSONObject queryMemoryPercentPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_MEMORY_INFO", new JSONObject());
    }

    /**
     * Paired with renamePacket: this reads the name with GET_ONT_NAME, while renamePacket writes
     * it under the DevAliasName key.
     */
    public JSONObject queryGatewayNamePacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_ONT_NAME", new JSONObject());
    }

    public JSONObject queryGatewayTimeDurationPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_TIME_DURATION", new JSONObject());
    }

    public JSONObject queryLedStatusPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_LED_STATUS", new JSONObject());
    }

    public JSONObject setLedStatusPacket(String deviceId, String ledStatus) {
        JSONObject parameter = new JSONObject();
        // ledStatus is forwarded as a string, with no check of its value.
        parameter.put("LEDStatus", ledStatus);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_LED_STATUS", parameter);
    }

    public JSONObject querySystemInfoPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_SYSTEM_INFO", new JSONObject());
    }

    public JSONObject queryUplinkInfoPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_UPLINK_INFO", new JSONObject());
    }

    public JSONObject queryWanDetailInfoByNamePacket(String deviceId, String serviceName) {
        JSONObject parameter = new JSONObject();
        // serviceName selects which WAN is queried and is stored under the ServiceName key.
        parameter.put("ServiceName", serviceName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_WAN_DETAIL_INFO", parameter);
    }

    public JSONObject rebootPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "HG_COMMAND_REBOOT", new JSONObject());
    }

    public JSONObject renamePacket(String deviceId, String aliasName) {
        JSONObject parameter = new JSONObject();
        parameter.put("DevAliasName", aliasName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_ONT_NAME", parameter);
    }
}
