/*
 * Sends the cloud's Wi-Fi test report requests (list, detail, delete and save) through XCAdapter
 * and turns each reply into a result for the caller's Callback. Each public method builds a path,
 * an HTTP method and a JSON body, then passes them with a reply converter to send. send holds the
 * success and error handling that all four share. It checks the reply's error code and either
 * reports an ActionException, or converts the reply, marks it successful and passes it to handle.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.WiFiTestReportServiceWrapper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportInfo;
import com.huawei.netopen.mobile.sdk.service.system.IWiFiTestReportService;

import java.util.function.Function;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Wi-Fi test reports of a gateway, kept by the management cloud (wifi-test-evaluation).
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class WiFiTestReportService implements IWiFiTestReportService {
    @NonNull
    private final WiFiTestReportServiceWrapper wiFiTestReportServiceWrapper;

    @NonNull
    private final XCAdapter xcAdapter;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void getReportList(String deviceId, WifiTestReportListInfo info, Callback<WifiTestReportListResult> callback) {
        // The list query is the info object turned into a JSON field map by fastjson and sent with
        // a GET. The whole reply is then reparsed as WifiTestReportListResult.
        send(MaintenanceUrlConstants.WIFITEST_REPORT, HttpMethod.GET, (JSONObject) JSONObject.toJSON(info), callback,
                reply -> FastJsonAdapter.parseObject(reply.toString(), WifiTestReportListResult.class));
    }

    @Override
    public void getReportDetail(String deviceId, WifiTestReportDetail detail, Callback<WifiTestReportDetailResult> callback) {
        // The evaluation id fills the format slot of the detail path, and the gateway MAC goes
        // into the JSON argument under "mac".
        send(String.format(MaintenanceUrlConstants.GET_WIFITEST_REPORT_DETAIL, detail.getEvaluationId()), HttpMethod.GET,
                new JSONObject().fluentPut("mac", detail.getMac()), callback,
                reply -> FastJsonAdapter.parseObject(reply.toString(), WifiTestReportDetailResult.class));
    }

    @Override
    public void deleteReport(String deviceId, WifiTestReportDeleteParam param, Callback<BaseResult> callback) {
        // a DELETE carries no body, so the gateway and the ids go in the query
        String query = "?mac=" + Uri.encode(param.getMac()) + "&evaluationIds="
                + Uri.encode(String.join(",", param.getEvaluationIds()));
        // Uri.encode percent-escapes both values, including the joining commas. MAC "AA:BB"
        // becomes "AA%3ABB", and ids ["7","9"] become "7%2C9". The JSON argument is empty, and the
        // converter ignores the reply, so success yields a bare BaseResult.
        send(MaintenanceUrlConstants.WIFITEST_REPORT + query, HttpMethod.DELETE, new JSONObject(), callback,
                reply -> new BaseResult());
    }

    @Override
    public void saveReport(String deviceId, WifiTestReportInfo info, Callback<BaseResult> callback) {
        // Saving posts the report as its fastjson field map. Only the reply's error code is read,
        // inside send.
        send(MaintenanceUrlConstants.WIFITEST_REPORT, HttpMethod.POST, (JSONObject) JSONObject.toJSON(info), callback,
                reply -> new BaseResult());
    }

    /**
     * T must be a BaseResult so that send can set success itself after the converter runs. The
     * converter is only called for replies that passed the error-code check.
     */
    private <T extends BaseResult> void send(String path, HttpMethod method, JSONObject body, Callback<T> callback,
            Function<JSONObject, T> convert) {
        xcAdapter.sendXCRequest(path, method, body, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // "0" is the fallback handed to RestUtil.getErrorCode. Any other resulting code
                // fails the call with the reply's errDesc.
                String errCode = RestUtil.getErrorCode(response, "0");
                if (!"0".equals(errCode)) {
                    callback.exception(new ActionException(errCode, JsonUtil.optString(response, "errDesc")));
                    return;
                }
                T result = convert.apply(response);
                // Success is set after conversion, so converters such as reply -> new BaseResult()
                // need not set it.
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException exception) {
                // Transport failures reach the callback unchanged.
                callback.exception(exception);
            }
        });
    }
}
