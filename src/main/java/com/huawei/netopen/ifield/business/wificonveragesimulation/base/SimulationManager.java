/*
 * Runs a WiFi simulation through the service from ServiceManager in two asynchronous steps. A
 * start request returns a task id, which is stored and then used to download the result file. Both
 * start variants share the same handler logic and differ only in parameter type and service
 * method. The single shared instance keeps only the latest task id, so getTaskId reflects
 * whichever start success handler ran last. A failure in either step reaches the caller through
 * onError with the SDK error code, and onSuccess is called only after the download succeeds.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.base;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResultType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationResult;

import unnamed.Logger;
import unnamed.ServiceManager;

public final class SimulationManager {
    private static final String TAG = SimulationManager.class.getSimpleName();

    /**
     * Written by the start success handlers and read by getTaskId; it stays null until a start has
     * succeeded.
     */
    private String taskId;

    private SimulationManager() {
    }

    /**
     * Holder idiom: the JVM initializes this class, and so creates INSTANCE, lazily on the first
     * getInstance call, and class initialization runs it exactly once across threads.
     */
    private static class SingletonHolder {
        private static final SimulationManager INSTANCE = new SimulationManager();
    }

    public static SimulationManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * 根据任务Id下载最终结果接口
     */
    public void downloadResult(String taskId, final SimulationCallback callback) {
        // Requests the RESULT file type of the given task. The taskId parameter shadows the field,
        // so a direct download never changes the stored id.
        DownloadWiFiSimulationResultParam downloadWiFiSimulationResultParam = new DownloadWiFiSimulationResultParam();
        downloadWiFiSimulationResultParam.setTaskId(taskId);
        downloadWiFiSimulationResultParam.setFileType(SimulationResultType.RESULT);

        // 下载结果
        ServiceManager.getService().downloadWiFiSimulationResult(downloadWiFiSimulationResultParam, new Callback<SimulationResult>() {
            @Override
            public void handle(SimulationResult res) {
                Logger.info(TAG, "downloadWiFiSimulationResult success");
                callback.onSuccess(res);
            }

            @Override
            public void exception(ActionException e) {
                // The caller is notified before the error is logged, and only the error code is
                // passed on, not the exception.
                callback.onError(e.getErrorCode());
                Logger.error(TAG, "downloadWiFiSimulationResult failed", e);
            }
        });
    }

    /**
     * 开始模拟接口，会返回模拟结果
     */
    public void startSimulation(StartWiFiSimulationParam simulationParam, final SimulationCallback callback) {
        ServiceManager.getService().startWiFiSimulation(simulationParam, new Callback<StartWiFiSimulationResult>() {
            @Override
            public void handle(StartWiFiSimulationResult result) {
                Logger.info(TAG, "startWiFiSimulation success");
                // The id is stored before the download starts, so getTaskId already returns it
                // while the download is in flight. The same callback is handed on, so the caller's
                // onSuccess or onError comes from the download step.
                taskId = result.getTaskId();
                downloadResult(taskId, callback);
            }

            @Override
            public void exception(ActionException error) {
                //收集错误
                callback.onError(error.getErrorCode());
                Logger.error(TAG, "startWiFiSimulation failed", error);
            }
        });
    }

    /**
     * 新的开始模拟接口
     */
    public void startSimulationV2(final StartWiFiSimulationParamV2 simulationParamV2, final SimulationCallback callback) {
        ServiceManager.getService().startWiFiSimulationV2(simulationParamV2, new Callback<StartWiFiSimulationResult>() {
            @Override
            public void handle(StartWiFiSimulationResult result) {
                Logger.info(TAG, "startWiFiSimulation success");
                // Same chaining as startSimulation: store the new task id, then download its
                // result.
                taskId = result.getTaskId();
                downloadResult(taskId, callback);
            }

            @Override
            public void exception(ActionException error) {
                callback.onError(error.getErrorCode());
                Logger.error(TAG, "startWiFiSimulation failed", error);
            }
        });
    }
}
