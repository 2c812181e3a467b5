/*
 * Both operations check their ids and build a packet with IPerfSpeedTestWrapper. They then post it
 * through the inherited sendRequest to one URL, tagging the request with the device id and a
 * service number. When the reply arrives, processResult uses that service number to decide how to
 * read it, so send and processResult must agree on START_SERVER and STOP_SERVER.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopServerSpeedTestResult;
import com.huawei.netopen.mobile.sdk.wrapper.IPerfSpeedTestWrapper;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Starts and stops the iPerf server on the gateway or an AP through transmissionOnt.
 */
public class IPerfSpeedTestServiceImpl extends BaseDelegateService implements IPerfSpeedTestService {
    /**
     * Both requests go to this one relative path; only the packet and the service number tell them
     * apart.
     */
    private static final String TRANSMISSION_URL = "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt";

    /**
     * Stored on the request and read back in processResult to choose the result type.
     */
    private static final int START_SERVER = 7101;

    private static final int STOP_SERVER = 7102;

    private final IPerfSpeedTestWrapper iPerfSpeedTestWrapper;

    @Inject
    public IPerfSpeedTestServiceImpl(IPerfSpeedTestWrapper iPerfSpeedTestWrapper) {
        this.iPerfSpeedTestWrapper = iPerfSpeedTestWrapper;
    }

    @Override
    public String getName() {
        return IPerfSpeedTestService.class.getSimpleName();
    }

    @Override
    public String getDescription() {
        return "iPerf server on the gateway";
    }

    @Override
    public void startServerSpeedTest(String deviceId, String receiveMac, Callback<IperfServerInfo> callback) {
        // A null or empty deviceId fails with -5 before anything is sent. receiveMac is not
        // checked and goes into the packet as given.
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(START_SERVER, iPerfSpeedTestWrapper.createStartServerPacket(deviceId, receiveMac), deviceId, callback);
    }

    @Override
    public void stopServerSpeedTest(String deviceId, String taskId, Callback<StopServerSpeedTestResult> callback) {
        // Both ids are required; if either is null or empty, the call fails with -5 before any
        // request.
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(taskId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        send(STOP_SERVER, iPerfSpeedTestWrapper.createStopServerPacket(deviceId, taskId), deviceId, callback);
    }

    @SuppressWarnings("unchecked")
    private void send(int serviceNumber, JSONObject body, String deviceId, Callback<?> callback) {
        // The unchecked cast lets one helper accept both callback types. processResult casts back
        // according to the service number.
        sendRequest(new Request<>(this, Request.Method.POST, TRANSMISSION_URL, body, (Callback<Object>) callback)
                .addDeviceId(deviceId).addServiceNumber(serviceNumber));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // Any number other than START_SERVER takes the stop branch, not only STOP_SERVER.
        if (request.getServiceNumber() == START_SERVER) {
            ((Callback<IperfServerInfo>) callback).handle(result.toJavaObject(IperfServerInfo.class));
        } else {
            // The reply body is not read. Every stop reply that reaches this method is reported
            // with success set to true.
            StopServerSpeedTestResult stopResult = new StopServerSpeedTestResult();
            stopResult.setSuccess(true);
            ((Callback<StopServerSpeedTestResult>) callback).handle(stopResult);
        }
    }
}
