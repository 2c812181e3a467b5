package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DiagnosisParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TracerouteResult;

/**
 * 单点测试业务
 */
public interface IDiagnosisService {

    /**
     * 发送ping请求.
     *
     * @param logTag
     *            Custom Log Label
     * @param spip
     *            需要ping的注参数
     * @param callback
     *            结果回调
     */
    void ping(String logTag, DiagnosisParam spip, Callback<PingResult> callback);

    /**
     * 发送traceroute请求.
     *
     * @param logTag
     *            Custom Log Label
     * @param spip
     *            需要traceroute的注参数
     * @param callback
     *            结果回调
     */
    void traceroute(String logTag, DiagnosisParam spip,
            Callback<TracerouteResult> callback);

}
