/*
 * Simulation outcome listener: onSuccess receives the result object, and onError receives only an
 * error code string.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.base;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;

public interface SimulationCallback {
    void onSuccess(SimulationResult simulationResult);

    void onError(String errorCode);
}
