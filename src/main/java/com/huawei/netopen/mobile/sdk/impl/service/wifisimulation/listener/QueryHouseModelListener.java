/*
 * Turns the text reply of a house model query into a HouseData for the caller's callback, choosing
 * how to read it by the file type fixed at construction. Manual files are passed through as raw
 * text. Every other type is parsed by WiFiSimulationHelper.parseHouseData. Transport errors are
 * logged and then forwarded unchanged.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation.listener;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.wifisimulation.WiFiSimulationHelper;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam.FileType;

public class QueryHouseModelListener implements Response.Listener<String> {
    private static final String TAG = QueryHouseModelListener.class.getName();

    /**
     * Header row of comma-separated structure data; a manual-type reply that begins with it is
     * rejected in onSuccess.
     */
    private static final String STRUCTURE_DATA_PREFIX = "id,type,x1,y1,x2,y2,x3,y3,x4,y4";

    private final FileType fileType;

    private final WiFiSimulationHelper helper;

    private final Callback<HouseData> callback;

    public QueryHouseModelListener(@NonNull Callback<HouseData> callback, @NonNull FileType fileType,
            @NonNull WiFiSimulationHelper helper) {
        this.callback = callback;
        this.fileType = fileType;
        this.helper = helper;
    }

    @Override
    public void onError(ActionException e) {
        Logger.error(TAG, "failed to queryHouseModel", e);
        callback.exception(e);
    }

    @Override
    public void onSuccess(String jsonObject) {
        if (FileType.MANUAL.equals(fileType)) {
            // A manual reply starting with the structure header is reported as an ActionException
            // with code 999 instead of being stored as manual data.
            if (jsonObject.startsWith(STRUCTURE_DATA_PREFIX)) {
                callback.exception(new ActionException("999"));
            } else {
                HouseData houseData = new HouseData();
                houseData.setManualHouseData(jsonObject);
                callback.handle(houseData);
            }
        } else {
            callback.handle(helper.parseHouseData(jsonObject));
        }
    }
}
