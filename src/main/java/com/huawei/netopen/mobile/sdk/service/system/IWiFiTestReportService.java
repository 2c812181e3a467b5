/*
 * Asynchronous contract for a gateway's Wi-Fi test reports: list, detail, delete and save. Each
 * method returns void and takes a deviceId that picks the gateway. Its outcome arrives through a
 * Callback.
 */
package com.huawei.netopen.mobile.sdk.service.system;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportInfo;

/**
 * Wi-Fi测试报告服务
 */
public interface IWiFiTestReportService extends Service {
    /**
     * The list query takes a WifiTestReportListInfo and answers with a WifiTestReportListResult.
     */
    void getReportList(String deviceId, WifiTestReportListInfo wifiTestReportList, Callback<WifiTestReportListResult> callback);

    /**
     * Fetches one report's detail, selected by the WifiTestReportDetail argument.
     */
    void getReportDetail(String deviceId, WifiTestReportDetail wifiTestReportDetail, Callback<WifiTestReportDetailResult> callback);

    /**
     * Deletion answers only with a BaseResult, with no report data.
     */
    void deleteReport(String deviceId, WifiTestReportDeleteParam wifiTestReportDeleteParam, Callback<BaseResult> callback);

    /**
     * Saving also answers with a bare BaseResult.
     */
    void saveReport(String deviceId, WifiTestReportInfo testReportInfo, Callback<BaseResult> callback);
}
