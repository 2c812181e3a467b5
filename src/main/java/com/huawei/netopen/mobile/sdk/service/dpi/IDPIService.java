/*
 * Declares asynchronous queries for network quality and for application acceleration. Each method
 * returns nothing and delivers its list through the given Callback. The quality queries are keyed
 * by a device id plus a parameter object. The acceleration queries are keyed by a home network id.
 */
package com.huawei.netopen.mobile.sdk.service.dpi;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;

import java.util.List;

/**
 * 家庭网络、AP及终端的网络质量统计与应用加速
 */
public interface IDPIService extends Service {
    /**
     * Gateway-level quality, returned as a list of HomeNetworkEQ.
     */
    void getGatewayNetQuality(String deviceId, HomeNetworkParam homeNetworkParam,
            Callback<List<HomeNetworkEQ>> callback);

    /**
     * Quality for every AP or station under the device, given the same TerminalNetParam type as
     * getApOrSTANetQuality.
     */
    void getAllApOrSTANetQuality(String deviceId, TerminalNetParam param, Callback<List<TerminalNetEQ>> callback);

    /**
     * Quality for the AP or station selected by terminalNetParam.
     */
    void getApOrSTANetQuality(String deviceId, TerminalNetParam terminalNetParam,
            Callback<List<TerminalNetEQ>> callback);

    void queryAcceleration(String homenetworkId, QueryAccelerationParam queryAccelerationParam,
            Callback<List<AccelerateInfo>> callback);

    /**
     * History for the user named in the parameter's userId.
     */
    void queryUserHistoryAcceleration(String homenetworkId,
            QueryUserHistoryAccelerationParam queryUserHistoryAccelerationParam,
            Callback<List<HistoryAccelerateRecord>> callback);
}
