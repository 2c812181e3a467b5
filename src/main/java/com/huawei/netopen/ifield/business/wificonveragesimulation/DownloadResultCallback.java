/*
 * Receives the downloaded simulation result for a clicked history item and passes it to
 * SimulationEntryActivity.openSimulationResult. For houses of the UPLOAD type, it first asks for
 * the manually drawn house model and hands the rest of the chain to HouseModelCallback, which
 * reads this object's activity and item fields. Other house types open at once with an empty model
 * string. On failure it hides the loading indicator, logs the error and shows a toast.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.SimulationTaskResultRecyclerItem;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;

import unnamed.Logger;
import unnamed.ServiceManager;

class DownloadResultCallback implements Callback<SimulationResult> {

    final SimulationEntryActivity activity;

    final SimulationTaskResultRecyclerItem item;

    DownloadResultCallback(SimulationEntryActivity activity, SimulationTaskResultRecyclerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void handle(SimulationResult simulationResult) {
        // The item's house type string is compared with the UPLOAD value, because only uploaded
        // houses have a manual model to fetch.
        if (HouseType.UPLOAD.getValue()
                            .equals(item.getHouseType())) {
            QueryHouseModelParam queryHouseModelParam = new QueryHouseModelParam();
            queryHouseModelParam.setHouseId(item.getHouseUid());
            queryHouseModelParam.setHouseType(HouseType.UPLOAD);
            queryHouseModelParam.setFileType(QueryHouseModelParam.FileType.MANUAL);

            // HouseModelCallback keeps the downloaded result until the model query returns, so the
            // result screen opens only after both requests finish.
            ServiceManager.getInstance()
                          .queryHouseModel(queryHouseModelParam, new HouseModelCallback(this, simulationResult));
        } else {
            activity.openSimulationResult(item, simulationResult, "");
        }
    }

    @Override
    public void exception(ActionException exception) {
        // The activity showed the loading indicator before starting the download. It is dismissed
        // here because no screen will open.
        activity.dismissLoadingOnUiThread();
        Logger.error(SimulationEntryActivity.TAG, "failed to downloadWiFiSimulationResult", exception);
        ToastUtils.showToast(activity.getBaseContext(), activity.getString(R.string.download_solution_result_fail));
    }
}
