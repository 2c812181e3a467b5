/*
 * Each method names the target gateway by deviceId and hands its outcome to a Callback instead of
 * returning it. The calls cover listing supported check items, starting, cancelling and reading a
 * check, and starting an optimisation, each with its own parameter and result types.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;

import java.util.List;

/**
 * 网关网络检测与优化服务
 */
public interface INetworkCheckService extends Service {
    /**
     * Takes no parameter object, so the deviceId alone selects which gateway's check items are
     * listed.
     */
    void getSupportedCheckItemList(String deviceId, Callback<List<SupportedCheckItem>> callback);

    /**
     * The StartCheckParam describes the check to run, and the outcome comes back as a
     * StartCheckResult.
     */
    void startCheck(String deviceId, StartCheckParam param, Callback<StartCheckResult> callback);

    void cancelCheck(String deviceId, CancelCheckParam param, Callback<CancelCheckResult> callback);

    void getCheckResult(String deviceId, GetCheckResultParam param, Callback<CheckResultInfo> callback);

    void startOptimization(String deviceId, StartOptimizationParam param, Callback<StartOptimizationResult> callback);
}
