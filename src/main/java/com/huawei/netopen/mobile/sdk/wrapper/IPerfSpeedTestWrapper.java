package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONObject;

import javax.inject.Inject;

/**
 * Gateway commands that start and stop the iPerf server the phone measures its upload against.
 */
public class IPerfSpeedTestWrapper {
    private static final String START_IPERF_SERVER = "START_IPERF_SERVER";

    private static final String STOP_IPERF_SERVER = "STOP_IPERF_SERVER";

    private final CmdWrapper cmdWrapper;

    @Inject
    public IPerfSpeedTestWrapper(CmdWrapper cmdWrapper) {
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * The server runs on the device with receiveMac (the gateway itself or an AP).
     */
    public JSONObject createStartServerPacket(String deviceId, String receiveMac) {
        JSONObject info = new JSONObject();
        info.put("MAC", receiveMac);
        return cmdWrapper.getCommonInfoPacket(START_IPERF_SERVER, deviceId, info);
    }

    public JSONObject createStopServerPacket(String deviceId, String taskId) {
        JSONObject info = new JSONObject();
        info.put("TaskID", taskId);
        return cmdWrapper.getCommonInfoPacket(STOP_IPERF_SERVER, deviceId, info);
    }
}
