/*
 * Each run sets one SSID through WiFiControllerDelegate.setWifiInfo and passes the answer, success
 * or failure, to collect. The runs of one batch meet in the static RESULTS map, keyed by their
 * shared callback, where one SetWifiInfoListResult grows until its two lists hold total entries;
 * the run that adds the last entry removes it and reports. All runs of a batch must therefore
 * share one callback instance and one total, and a callback must not serve two batches at once.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.WiFiControllerDelegate;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoFailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoSuccessInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Sets one SSID of a list. The runs that share a callback gather their outcomes into one
 * SetWifiInfoListResult, which the callback gets once all of them have answered.
 */
public class SetWifiInfoListRunnable implements Runnable {
    /**
     * Keys compare by identity, so two distinct callbacks that are equal still gather separate
     * results.
     */
    private static final Map<Callback<SetWifiInfoListResult>, SetWifiInfoListResult> RESULTS = new IdentityHashMap<>();

    private final int total;

    private final String deviceId;

    private final WifiInfo wifiInfo;

    private final Callback<SetWifiInfoListResult> callback;

    private final BaseDelegateService service;

    private final WiFiControllerDelegate delegate;

    public SetWifiInfoListRunnable(int total, String deviceId, WifiInfo wifiInfo,
        Callback<SetWifiInfoListResult> callback, BaseDelegateService service, WiFiControllerDelegate delegate) {
        this.total = total;
        this.deviceId = deviceId;
        this.wifiInfo = wifiInfo;
        this.callback = callback;
        this.service = service;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // Kept as text for the success or fail entry, which names the SSID by its index.
        final String ssidIndex = String.valueOf(wifiInfo.getSsidIndex());
        delegate.setWifiInfo(deviceId, wifiInfo.getSsidIndex(), wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                SetWifiInfoSuccessInfo successInfo = new SetWifiInfoSuccessInfo();
                successInfo.setSsidindex(ssidIndex);
                collect(successInfo, null);
            }

            @Override
            public void exception(ActionException exception) {
                SetWifiInfoFailInfo failInfo = new SetWifiInfoFailInfo();
                failInfo.setSsidindex(ssidIndex);
                failInfo.setFailedReason(exception.getErrorCode());
                collect(null, failInfo);
            }
        }, service);
    }

    private void collect(SetWifiInfoSuccessInfo successInfo, SetWifiInfoFailInfo failInfo) {
        SetWifiInfoListResult listResult;
        // Lookup, insert, add and count check form one step under the lock, so two answers
        // arriving together cannot both create a result or both miss the final count.
        synchronized (RESULTS) {
            listResult = RESULTS.get(callback);
            if (listResult == null) {
                listResult = new SetWifiInfoListResult();
                RESULTS.put(callback, listResult);
            }
            if (successInfo != null) {
                listResult.getSuccessList().add(successInfo);
            } else {
                listResult.getFailList().add(failInfo);
            }
            // Example: total 3 with answers success, fail, success; the first two return here, and
            // the third reaches 3, removes the entry and reports.
            if (listResult.getSuccessList().size() + listResult.getFailList().size() < total) {
                return;
            }
            RESULTS.remove(callback);
        }
        // Runs outside the lock, so callback code never holds RESULTS; success is true only when
        // nothing failed, so the example above reports false.
        listResult.setSuccess(listResult.getFailList().isEmpty());
        callback.handle(listResult);
    }
}
