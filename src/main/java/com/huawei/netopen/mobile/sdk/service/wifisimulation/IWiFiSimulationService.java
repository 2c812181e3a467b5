/*
 * Asynchronous Wi-Fi coverage simulation contract: each method returns void and answers through a
 * Callback. It covers house maps and models, starting a simulation, downloading and saving
 * results, and history records. Results and history records are tied to a taskId, as
 * DownloadWiFiSimulationResultParam shows.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DeleteWiFiSimulationHistoryRecordResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SaveWiFiSimulationTaskInfoResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskInfo;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.List;

/**
 * WiFi覆盖仿真服务
 */
public interface IWiFiSimulationService extends Service {
    /**
     * Answers with a list of WiFiSimulationHouseInfo.
     */
    void queryHouseTypeMap(QueryHouseTypeMapParam param, Callback<List<WiFiSimulationHouseInfo>> callback);

    /**
     * Answers with HouseData: the structures, their bounding points in millimetres and any
     * hand-drawn data.
     */
    void queryHouseModel(QueryHouseModelParam param, Callback<HouseData> callback);

    /**
     * Both start variants share StartWiFiSimulationResult but take different parameter types.
     */
    void startWiFiSimulation(StartWiFiSimulationParam param, Callback<StartWiFiSimulationResult> callback);

    /**
     * Second start variant, taking StartWiFiSimulationParamV2.
     */
    void startWiFiSimulationV2(StartWiFiSimulationParamV2 param, Callback<StartWiFiSimulationResult> callback);

    /**
     * The parameter names the task by taskId and picks the file through SimulationResultType.
     */
    void downloadWiFiSimulationResult(DownloadWiFiSimulationResultParam param, Callback<SimulationResult> callback);

    /**
     * Stores task info and answers with a save result.
     */
    void saveWiFiSimulationTaskInfo(SimulationTaskInfo taskInfo, Callback<SaveWiFiSimulationTaskInfoResult> callback);

    /**
     * Answers with the past tasks as a list of SimulationTaskResult.
     */
    void queryWiFiSimulationHistoryRecord(QueryWiFiSimulationHistoryRecordParam param,
            Callback<List<SimulationTaskResult>> callback);

    /**
     * Deletes by a bare taskId string rather than a parameter object.
     */
    void deleteWiFiSimulationHistoryRecord(String taskId, Callback<DeleteWiFiSimulationHistoryRecordResult> callback);
}
