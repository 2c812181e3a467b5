/*
 * Completes the second step begun by DownloadResultCallback: it carries the already downloaded
 * simulation result and opens the result screen when the manual house model query returns. On
 * success the manual house data is passed along. On failure a warning is logged and the screen
 * still opens with an empty model string, so the user sees the result in both cases.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;

import unnamed.Logger;

class HouseModelCallback implements Callback<HouseData> {

    final DownloadResultCallback downloadCallback;

    final SimulationResult result;

    HouseModelCallback(DownloadResultCallback downloadCallback, SimulationResult result) {
        this.downloadCallback = downloadCallback;
        this.result = result;
    }

    @Override
    public void handle(HouseData response) {
        downloadCallback.activity.openSimulationResult(downloadCallback.item, result, response.getManualHouseData());
    }

    @Override
    public void exception(ActionException exception) {
        Logger.warn(SimulationEntryActivity.TAG, "failed to obtain custom house model:%s", exception.toString());
        downloadCallback.activity.openSimulationResult(downloadCallback.item, result, "");
    }
}
