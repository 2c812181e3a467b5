/*
 * Starts and stops an iPerf server on a gateway or AP. Both calls return nothing and deliver their
 * results through the Callback.
 */
package com.huawei.netopen.mobile.sdk.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopServerSpeedTestResult;

/**
 * 网关/AP侧iPerf服务端测速服务
 */
public interface IPerfSpeedTestService extends Service {
    /**
     * receiveMac selects the receiving side, and the server details come back as IperfServerInfo.
     */
    void startServerSpeedTest(String deviceId, String receiveMac, Callback<IperfServerInfo> callback);

    /**
     * Stops the test identified by taskId on deviceId.
     */
    void stopServerSpeedTest(String deviceId, String taskId, Callback<StopServerSpeedTestResult> callback);
}
