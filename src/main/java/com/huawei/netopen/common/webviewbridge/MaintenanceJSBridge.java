/*
 * Exposes maintenance operations to JavaScript running in a WebView. Each @JavascriptInterface
 * method parses the JSON string it receives into a request object, calls an access-insight,
 * controller or REST service asynchronously, and names the JS function that gets the outcome.
 * Success results are usually the service result serialized with fastjson. Failures go through
 * handleExceptionCallback as an object with errCode and errMsg, and every reply is delivered by
 * callBack, which posts a script call of the form functionName(json) to the WebView. Three queries
 * choose a V1 or V2 backend from a "version" field and fall back from V2 to V1 when the V2 call
 * fails with error code "404", and the controller calls all act on the deviceId held by the
 * bridge.
 */
package com.huawei.netopen.common.webviewbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.CommonJsSettingResultCallback;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.common.webviewbridge.helper.JsBridgeHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.rest.RestRequest;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.accessinsight.IAccessInsightService;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BandWidthIndicatorData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.CustomUserLabelParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetOntPowerDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.KpiQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.OntPowerData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PmData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncident;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncidentFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityStatisticsFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryBandWidthQualityIncidentParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryFaultAlarmParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QueryPoorQualityEventParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserExperiencePoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserQualityStatistics;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.VipCustomerFault;
import com.huawei.netopen.mobile.sdk.service.controller.IApDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWiFiControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * 维护相关的js桥
 *
 */
public class MaintenanceJSBridge {
    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = MaintenanceJSBridge.class.getName();

    /**
     * WebView that receives every callback script; callBack does nothing when it is null.
     */
    private final WebView webview;

    /**
     * Device that the uplink, WLAN neighbor, Wi-Fi info and AP channel calls act on; the
     * constructor turns a null id into an empty string.
     */
    protected String deviceId;

    /**
     * Filled by dependency injection, not by the constructor, so injection has to happen before JS
     * calls any method that uses it; most access-insight queries go through this field directly.
     */
    @Inject
    protected AccessInsightService accessInsightService;

    /**
     * Injected service lookup; the test-report and controller methods fetch their service
     * interface from it on each call instead of keeping a reference.
     */
    @Inject
    protected ServiceRepository serviceRepository;

    /**
     * Injected helper that maps radio-type strings to RadioType and turns WLAN neighbor results
     * into JSON lists.
     */
    @Inject
    protected JsBridgeHelper jsBridgeHelper;

    /**
     * Stores only the WebView and device id; the injected fields stay unset until an injector
     * fills them.
     */
    public MaintenanceJSBridge(WebView webview, String deviceId) {
        this.webview = webview;
        this.deviceId = StringSDKUtils.nullToEmpty(deviceId);

    }

    /**
     * Builds the script text methodName(params) and evaluates it with no result callback, e.g.
     * "onOk" with {"errCode":"0"} becomes onOk({"errCode":"0"}); params is pasted in verbatim as
     * the argument text.
     */
    private void invokeJsCallback(String frameName, String methodName, String params) {
        if (!StringUtils.isEmpty(frameName)) {
            return;
        }
        String jscontent = methodName + "(" + params + ")";
        this.webview.evaluateJavascript(jscontent, null);
    }

    /**
     * V1 ONT power query: sends the whole parameter object to getOntPowerData and returns the
     * serialized OntPowerData with no version wrapper. It also serves as the fallback when the V2
     * query answers 404. Its argument order (param, onSuccess, frameName, onFail) differs from the
     * V2 method, so check the order when calling either.
     */
    private void getOntPowerDataV1(GetOntPowerDataParam param, final String onSuccess, final String frameName, final String onFail) {

        accessInsightService.getOntPowerData(param, new Callback<OntPowerData>() {
            @Override
            public void handle(OntPowerData ontPowerDataList) {
                callBack(onSuccess, frameName, JSON.toJSONString(ontPowerDataList));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    /**
     * V2 ONT power query through the KPI event interface; KpiQueryParam is built from the same
     * parameter object, and that object is kept unchanged so the V1 fallback can reuse it.
     */
    private void getOntPowerDataV2(String frameName, final String onSuccess,
                                   final String onFail, GetOntPowerDataParam getOntPowerDataParam) {
        KpiQueryParam kpiQueryParam = new KpiQueryParam(getOntPowerDataParam);
        accessInsightService.queryOntKpiEvent(kpiQueryParam, new Callback<List<PmData>>() {
            @Override
            public void handle(List<PmData> pmData) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The PmData list is serialized and parsed back into a JSONArray so it nests
                    // as a real array, giving a reply like {"ontPower":[...],"version":"V2"} that
                    // the page can tell apart from a V1 reply.
                    jsonObject.put("ontPower", JSON.parseArray(JSON.toJSONString(pmData)));
                    jsonObject.put("version", "V2");

                } catch (JSONException e) {
                    // A failure while building the reply is sent to onFail with error code "-7";
                    // the return keeps the success callback from also firing.
                    Logger.error(TAG, "handle queryOntKpiEvent failed");
                    handleExceptionCallback(onFail, frameName, new ActionException("-7"));
                    return;
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                // A "404" from the V2 interface reruns the query through V1 with the original
                // parameter and callback names, so the page gets one answer from whichever
                // endpoint responds; any other code, e.g. "500", goes straight to onFail.
                if ("404".equals(exception.getErrorCode())) {
                    getOntPowerDataV1(getOntPowerDataParam, onSuccess, frameName, onFail);
                } else {
                    handleExceptionCallback(onFail, frameName, exception);
                }
            }
        });
    }


    /**
     * V1 quality statistics: the filter goes to getQualityStatistics and the statistics list is
     * returned serialized; this is also the 404 fallback of the V2 path.
     */
    private void getQualityStatisticsV1(QualityStatisticsFilter param, final String onSuccess, final String frameName, final String onFail) {
        accessInsightService.getQualityStatistics(param, new Callback<List<UserQualityStatistics>>() {
            @Override
            public void handle(List<UserQualityStatistics> userQualityStatisticsList) {
                callBack(onSuccess, frameName, JSON.toJSONString(userQualityStatisticsList));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);

            }
        });
    }

    /**
     * V2 quality statistics: the raw JSON param is parsed again as QueryPoorQualityEventParam,
     * while the already parsed filter is only kept for a V1 fallback.
     */
    private void getQualityStatisticsV2(String frameName,
                                        final String onSuccess, final String onFail, String param, QualityStatisticsFilter qualityStatisticsFilter) {

        QueryPoorQualityEventParam queryPoorQualityEventParam =
                JSON.parseObject(param, QueryPoorQualityEventParam.class);
        accessInsightService.queryPoorQualityEvent(queryPoorQualityEventParam, new Callback<List<PoorQualityEvent>>() {
            @Override
            public void handle(List<PoorQualityEvent> data) {
                callBack(onSuccess, frameName, JSON.toJSONString(data));
            }

            @Override
            public void exception(ActionException exception) {
                // Same 404 fallback rule as the ONT power query; unlike ONT power, the V2 reply
                // here is the bare serialized list with no version marker.
                if ("404".equals(exception.getErrorCode())) {
                    getQualityStatisticsV1(qualityStatisticsFilter, onSuccess, frameName, onFail);
                } else {
                    handleExceptionCallback(onFail, frameName, exception);
                }
            }
        });
    }

    /**
     * V1 quality incidents: returns the serialized incident list and serves as the 404 fallback of
     * the V2 call.
     */
    private void queryQualityIncidentV1(QualityIncidentFilter param, final String onSuccess, final String frameName, final String onFail) {
        accessInsightService.getQualityIncident(param, new Callback<List<QualityIncident>>() {
            @Override
            public void handle(List<QualityIncident> qualityIncidentList) {
                callBack(onSuccess, frameName, JSON.toJSONString(qualityIncidentList));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    /**
     * V2 quality incidents: the same raw JSON is read as QueryPoorQualityEventParam and sent to
     * queryPoorQualityIncident; filter is used only if that call fails with "404".
     */
    private void queryQualityIncidentV2(String frameName,
                                        final String onSuccess, final String onFail, String param, QualityIncidentFilter filter) {
        QueryPoorQualityEventParam poorQualityEventParam =
                JSON.parseObject(param, QueryPoorQualityEventParam.class);

        accessInsightService.queryPoorQualityIncident(poorQualityEventParam,
                new Callback<List<UserExperiencePoorQualityEvent>>() {
                    @Override
                    public void handle(List<UserExperiencePoorQualityEvent> userExperiencePoorQualityEventList) {
                        callBack(onSuccess, frameName, JSON.toJSONString(userExperiencePoorQualityEventList));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        if ("404".equals(exception.getErrorCode())) {
                            queryQualityIncidentV1(filter, onSuccess, frameName, onFail);
                        } else {
                            handleExceptionCallback(onFail, frameName, exception);
                        }
                    }
                });
    }

    /**
     * Single exit for all replies: it drops the reply when there is no WebView or no JS function
     * name, otherwise it posts invokeJsCallback to the WebView's message queue. Posting matters
     * because JavascriptInterface methods and service callbacks can run off the UI thread, while
     * WebView methods such as evaluateJavascript belong on it.
     */
    public void callBack(String functionName, String frameName, String params) {
        if (webview == null) {
            return;
        }

        if (StringUtils.isEmpty(functionName)) {
            return;
        }
        webview.post(() -> invokeJsCallback(frameName, functionName, params));
    }

    /**
     * 自定义标签
     *
     * @param fields    参数
     * @param successFn 成功回调JS函数
     * @param errorFn   失败回调JS函数
     */
    @JavascriptInterface
    public void customUserLabel(String fields, String fResp, final String successFn, final String errorFn) {
        // fResp is the frame name for both outcomes. The BaseResult content is not read: success
        // is always reported as {"errCode":"0"}, the same shape handleSimpleCorrectCallback
        // builds.
        CustomUserLabelParam param = JSON.parseObject(fields, CustomUserLabelParam.class);

        accessInsightService.customUserLabel(param, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                JSONObject object = new JSONObject();
                object.put("errCode", "0");
                callBack(successFn, fResp, object.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(errorFn, fResp, exception);
            }
        });
    }

    /**
     * contentValue is a JSON array of report ids, e.g. ["r1","r2"]; the result object comes back
     * serialized through DeleteTestReportResultCallback, with filterName used as the frame name.
     */
    @JavascriptInterface
    public void deleteTestReport(String contentValue, String filterName, String onSuccess, String onFailure) {
        List<String> list = FastJsonAdapter.parseArray(contentValue, String.class);

        serviceRepository.getService(IAccessInsightService.class)
                .deleteTestReport(list, new DeleteTestReportResultCallback(onSuccess, filterName, onFailure));
    }

    @JavascriptInterface
    public void faultAlarmTicketDispatch(String fields, String fResp, final String successFn, final String errorFn) {

        // Dispatches a fault-alarm ticket for the csn read from fields, e.g. {"csn":"12"} sends
        // 12.
        Logger.info(TAG, "faultAlarmTicketDispatch csn: %s", fields);
        JSONObject fieldJsonObject;
        try {
            fieldJsonObject = FastJsonAdapter.parseObject(fields);
        } catch (JSONException e) {
            Logger.error(TAG, "faultAlarmTicketDispatch JSONException");
            fieldJsonObject = new JSONObject();
        }
        accessInsightService.faultAlarmTicketDispatch(StringSDKUtils.str2int(JsonUtil.optString(fieldJsonObject, "csn"), 0), new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                // Success carries no data, only errCode "0".
                handleSimpleCorrectCallback(successFn, fResp);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(errorFn, fResp, exception);
            }
        });
    }

    /**
     * Reads the current IP address through WifiUtil using the WebView's context and returns it as
     * {"localHostIp": ip}. There is no error callback; when no address is found nothing is sent to
     * the page.
     */
    @JavascriptInterface
    public void getLocalHostIp(String fResp, String successFn) {
        WifiUtil wifiUtil = new WifiUtil(webview.getContext());
        String localIp = wifiUtil.getIpAddress();
        if (!StringUtils.isEmpty(localIp)) {
            JSONObject ipObject = new JSONObject();
            ipObject.put("localHostIp", localIp);
            callBack(successFn, fResp, ipObject.toString());
        }
    }

    /**
     * Chooses the ONT power backend from the "version" field: only the exact string "V2" selects
     * V2, so "v2", "V3" or a missing field all take V1. The JSON is parsed twice, first loosely to
     * read version, then into GetOntPowerDataParam.
     */
    @JavascriptInterface
    public void getOntPowerData(String param, String frameName, String onSuccess, final String onFail) {
        String version;
        try {
            JSONObject fieldJson = FastJsonAdapter.parseObject(param);
            version = JsonUtil.optString(fieldJson, "version");

        } catch (JSONException e) {
            // Invalid JSON fails fast with ERROR_INVALID_PARAMETER before any service call is
            // made.
            Logger.error(TAG, "getOntPowerData failed");
            handleExceptionCallback(onFail, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        GetOntPowerDataParam getOntPowerDataParam =
                JSON.parseObject(param, GetOntPowerDataParam.class);
        if (!StringUtils.isEmpty(version) && "V2".equals(version)) {
            getOntPowerDataV2(frameName, onSuccess, onFail, getOntPowerDataParam);
        } else {
            getOntPowerDataV1(getOntPowerDataParam, onSuccess, frameName, onFail);
        }


    }

    /**
     * Same version rules as getOntPowerData. For V2 the raw param string is passed on so it can be
     * read as a different parameter type, and the parsed filter is kept for the 404 fallback.
     */
    @JavascriptInterface
    public void getQualityIncident(String param, String frameName, String onSuccess, String onFail) {
        String version;
        try {
            JSONObject fieldJson = FastJsonAdapter.parseObject(param);
            version = JsonUtil.optString(fieldJson, "version");
        } catch (JSONException e) {
            Logger.error(TAG, "getQualityIncident failed");
            handleExceptionCallback(onFail, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        QualityIncidentFilter qualityIncidentFilter = JSON.parseObject(param, QualityIncidentFilter.class);
        if (!StringUtils.isEmpty(version) && "V2".equals(version)) {
            queryQualityIncidentV2(frameName, onSuccess, onFail, param, qualityIncidentFilter);

        } else {
            queryQualityIncidentV1(qualityIncidentFilter, onSuccess, frameName, onFail);

        }
    }

    /**
     * Version dispatch for quality statistics, with the same parse check, "V2" match and 404
     * fallback as getQualityIncident.
     */
    @JavascriptInterface
    public void getQualityStatistics(String param, String frameName, String onSuccess, String onFail) {

        String version;
        try {
            JSONObject fieldJson = FastJsonAdapter.parseObject(param);
            version = JsonUtil.optString(fieldJson, "version");
        } catch (JSONException e) {
            Logger.error(TAG, "getQualityStatistics failed");
            handleExceptionCallback(onFail, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        QualityStatisticsFilter qualityStatisticsFilter = JSON.parseObject(param, QualityStatisticsFilter.class);
        if (!StringUtils.isEmpty(version) && "V2".equals(version)) {
            getQualityStatisticsV2(frameName, onSuccess, onFail, param, qualityStatisticsFilter);
        } else {
            getQualityStatisticsV1(qualityStatisticsFilter, onSuccess, frameName, onFail);
        }
    }

    /**
     * reportId is passed through unparsed; the report comes back serialized through
     * TestReportCallback.
     */
    @JavascriptInterface
    public void getTestReportDetail(String reportId, String frameName, String onSuccess, String onFailure) {
        serviceRepository.getService(IAccessInsightService.class)
                .getTestReportDetail(reportId, new TestReportCallback(onSuccess, frameName, onFailure));
    }

    /**
     * contentValue is a JSON filter object; the brief report list is returned serialized through
     * ReportListCallback.
     */
    @JavascriptInterface
    public void getTestReportList(String contentValue, String filterName, String onSuccess, String onFailure) {
        GetTestReportFilter filter = JSON.parseObject(contentValue, GetTestReportFilter.class);

        serviceRepository.getService(IAccessInsightService.class)
                .getTestReportList(filter, new ReportListCallback(onSuccess, filterName, onFailure));
    }

    /**
     * Uplink info for the bridge's deviceId; the page supplies nothing but callback names.
     */
    @JavascriptInterface
    public void getUplinkInfo(String fResp, final String successFn, final String errorFn) {
        serviceRepository.getService(IBaseControllerService.class).getUplinkInfo(deviceId,
                new UpLinkInfoCallback(successFn, fResp, errorFn));
    }

    /**
     * Builds the label query field by field instead of deserializing: serialNumber is set only
     * when non-empty, period goes through Period.valueOf, and ontUuid is copied as given. The
     * method is declared to throw JSONException, and parse errors here do not reach errorFn.
     */
    @JavascriptInterface
    public void getUserLabelList(String fields, String fResp, final String successFn, final String errorFn) throws JSONException {
        JSONObject fieldJson = JSON.parseObject(fields);
        UserLabelQueryParam param = new UserLabelQueryParam();
        String serialNumber = JsonUtil.optString(fieldJson, "serialNumber");
        if (StringUtils.isNotEmpty(serialNumber)) {
            param.setSerialNumber(JsonUtil.optString(fieldJson, "serialNumber"));
        }
        param.setPeriod(Period.valueOf(JsonUtil.optString(fieldJson, "period")));
        param.setOntUuid(JsonUtil.optString(fieldJson, "ontUuid"));
        accessInsightService.queryUserLabelListFromNorthBound(param, new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> userLabels) {
                callBack(successFn, fResp, JSON.toJSONString(userLabels));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(errorFn, fResp, exception);
            }
        });
    }

    @JavascriptInterface
    public void getWLANNeighborEx(String radioType, String fResp, final String successFn, final String errorFn) {
        // Only the radio type, mapped by jsBridgeHelper, is set on the ApChannelInfo sent with the
        // neighbor query.
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        apChannelInfo.setRadioType(this.jsBridgeHelper.parseRadioType(radioType));

        serviceRepository.getService(ILanDeviceControllerService.class).getApWlanNeighborInfo(deviceId,
                apChannelInfo, new ApWlanNeighborInfoCallback(successFn, fResp, errorFn));
    }

    /**
     * Full Wi-Fi information of deviceId, returned serialized through WiFiInfoAllCallback.
     */
    @JavascriptInterface
    public void getWiFiInfoAll(String fResp, final String successFn, final String errorFn) {
        serviceRepository.getService(IWiFiControllerService.class).getWiFiInfoAll(deviceId,
                new WiFiInfoAllCallback(successFn, fResp, errorFn));
    }

    /**
     * Shared failure format: an exception with code "404" and message "not found" is sent as
     * {"errCode":"404","errMsg":"not found"}. The error paths of this class and of its inner
     * callbacks all use it.
     */
    public void handleExceptionCallback(String functionName, String fName, ActionException exception) {
        JSONObject failedObj = new JSONObject();
        failedObj.put("errCode", exception.getErrorCode());
        failedObj.put("errMsg", exception.getErrorMessage());
        callBack(functionName, fName, failedObj.toString());
    }

    /**
     * Shared success reply for calls that return no data: {"errCode":"0"}.
     */
    public void handleSimpleCorrectCallback(String functionName, String fName) {
        JSONObject object = new JSONObject();
        object.put("errCode", "0");
        callBack(functionName, fName, object.toString());
    }

    /**
     * Lists all labels; no input besides callback names.
     */
    @JavascriptInterface
    public void queryAllLabels(String fResp, final String successFn, final String errorFn) {
        accessInsightService.queryAllLabels(new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> userLabels) {
                callBack(successFn, fResp, JSON.toJSONString(userLabels));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(errorFn, fResp, exception);
            }
        });
    }

    @JavascriptInterface
    public void queryBandWidthQualityIncident(String fields, String fResp, final String successFn, final String errorFn) {
        // fields is deserialized straight into the query parameter, and the bandwidth indicator
        // list is returned serialized.
        QueryBandWidthQualityIncidentParam param = JSON.parseObject(fields, QueryBandWidthQualityIncidentParam.class);

        accessInsightService.queryBandWidthQualityIncident(param, new Callback<List<BandWidthIndicatorData>>() {
            @Override
            public void handle(List<BandWidthIndicatorData> bandWidthIndicatorDataList) {
                callBack(successFn, fResp, JSON.toJSONString(bandWidthIndicatorDataList));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(errorFn, fResp, exception);
            }
        });
    }

    @JavascriptInterface
    public void queryConnectionQualityIncident(String fields, String fResp, final String successFn, final String errorFn) {
        Logger.info(TAG, "queryConnectionQualityIncident: %s", fields);
        KpiQueryParam param = null;
        // Only a non-empty string starting with "{" is accepted; e.g. "[1]" or " {...}" with a
        // leading space is rejected as an invalid parameter before parsing. The reply is the bare
        // PmData list, unlike the V2 ONT power reply built from the same service call.
        if (StringUtils.isEmpty(fields) || !fields.startsWith("{")) {
            handleExceptionCallback(errorFn, fResp, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        param = JSON.parseObject(fields, KpiQueryParam.class);

        accessInsightService.queryOntKpiEvent(param, new Callback<List<PmData>>() {
            @Override
            public void handle(List<PmData> pmDataList) {
                callBack(successFn, fResp, JSON.toJSONString(pmDataList));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(errorFn, fResp, exception);
            }
        });
    }

    @JavascriptInterface
    public void queryCustomUserLabels(String fields, String fResp, final String successFn, final String errorFn) {
        // Takes the same parameter type as customUserLabel but queries the matching labels and
        // returns them serialized.
        CustomUserLabelParam param = JSON.parseObject(fields, CustomUserLabelParam.class);

        accessInsightService.queryCustomUserLabels(param, new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> result) {
                callBack(successFn, fResp, JSON.toJSONString(result));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(errorFn, fResp, exception);
            }
        });
    }

    @JavascriptInterface
    public void queryVipFaultAlarm(String param, String frameName, String onSuccess, final String onFail) {
        QueryFaultAlarmParam queryFaultAlarmParam = null;
        // A param that does not begin with "{" is rejected as an invalid parameter without
        // parsing.
        if (!param.startsWith("{")) {
            handleExceptionCallback(onFail, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        queryFaultAlarmParam = JSON.parseObject(param, QueryFaultAlarmParam.class);

        Logger.info(TAG, "queryFaultAlarmParam %s", param);

        // The VIP fault list is returned serialized on success.
        accessInsightService.queryVipFaultAlarm(queryFaultAlarmParam, new Callback<List<VipCustomerFault>>() {
            @Override
            public void handle(List<VipCustomerFault> vipCustomerFaultList) {
                callBack(onSuccess, frameName, JSON.toJSONString(vipCustomerFaultList));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    @JavascriptInterface
    public void restString(String dataString, String fName, final String onSuccess, final String onFail) {
        try {
            JSONObject json = FastJsonAdapter.parseObject(dataString);
            // The parsed JSON becomes a RestRequest. The client depends on the app type cached in
            // the maintenance component: MAINTENANCE uses that component's REST client, anything
            // else uses the client from the general component's config provider. The maintenance
            // component is read in both cases, so it has to be registered before this runs.
            RestRequest request = new RestRequest(json);

            ((AppType.MAINTENANCE.equals(DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext()
                    .mobileSDKInitialCache().getAppType())) ?
                    DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceContext().restClient() :
                    DaggerComponentRegister.getRegisteredComponent().getConfigProvider().restClient())
                    .restWithStringCallback(request,
                    new Response.Listener<String>() {
                        @Override
                        public void onSuccess(String dataString) {
                            // The listener's dataString shadows the method parameter and holds the
                            // response body; it is stored as a string value, so the page receives
                            // {"data": "..."} and has to parse the body itself if it is JSON.
                            JSONObject responseJson = new JSONObject();
                            responseJson.put("data", dataString);
                            callBack(onSuccess, fName, responseJson.toString());
                        }

                        @Override
                        public void onError(ActionException e) {
                            handleExceptionCallback(onFail, fName, e);
                        }
                    });
        } catch (JSONException e) {
            // Only JSON parse failures are caught here and reported as invalid parameter; failures
            // of the request itself arrive through onError.
            Logger.error(TAG, "failed to parse json on restString");
            handleExceptionCallback(onFail, fName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
        }
    }

    @JavascriptInterface
    public void saveTestReport(String contentValue, String filterName, String onSuccess, String onFailure) {
        // contentValue is deserialized into a TestReport and saved; the reply goes through
        // CommonJsSettingResultCallback, which is given this bridge along with the callback names.
        serviceRepository.getService(IAccessInsightService.class).saveTestReport(JSON.parseObject(contentValue, TestReport.class)
                , new CommonJsSettingResultCallback(this, onSuccess, filterName, onFailure));
    }

    @JavascriptInterface
    public void setApChannel(String fields, String fResp, final String successFn, final String errorFn) {
        // Reads radioType, apMac and channel from fields into an ApChannelInfo, then sets the
        // channel for deviceId.
        JSONObject fieldJsonObject;
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        try {
            fieldJsonObject = FastJsonAdapter.parseObject(fields);
            RadioType radioType = this.jsBridgeHelper.parseRadioType(JsonUtil.optString(fieldJsonObject, "radioType"));
            // A radio type the helper cannot map stops the call before any request and is reported
            // through errorFn.
            if (radioType == null) {
                Logger.error(TAG, "radioType is null");
                handleExceptionCallback(errorFn, fResp, new ActionException("radioType is null"));
                return;
            }
            apChannelInfo.setRadioType(radioType);
            String apMac = JsonUtil.optString(fieldJsonObject, "apMac");
            String channel = JsonUtil.optString(fieldJsonObject, "channel");

            apChannelInfo.setApMac(apMac);
            apChannelInfo.setChannel(channel);
        } catch (JSONException e) {
            Logger.error(TAG, "setApChannel jsonException");
            // On a parse failure the exception message is the ActionException argument.
            handleExceptionCallback(errorFn, fResp, new ActionException(e.getMessage()));
            return;
        }

        // Reply handling is left to CommonJsSettingResultCallback, as in saveTestReport.
        serviceRepository.getService(IApDeviceControllerService.class).setApChannel(deviceId, apChannelInfo,
                new CommonJsSettingResultCallback(this, successFn, fResp, errorFn));
    }

    /**
     * Inner (non-static) class so it can use the bridge's helper and callBack. Instead of
     * serializing the result, it builds {"trafficWifiInfoList": ..., "neighborWifiInfoList": ...}
     * from the two lists jsBridgeHelper extracts.
     */
    private class ApWlanNeighborInfoCallback implements Callback<ApWlanNeighborInfo> {
        private final String onSuccess;

        private final String frameName;

        private final String onFail;

        public ApWlanNeighborInfoCallback(String onSuccess, String frameName, String onFail) {
            this.onSuccess = onSuccess;
            this.frameName = frameName;
            this.onFail = onFail;
        }

        @Override
        public void exception(ActionException exception) {
            handleExceptionCallback(onFail, frameName, exception);
        }

        @Override
        public void handle(ApWlanNeighborInfo apWlanNeighborInfo) {
            JSONObject apWlanNeighborInfoStr = new JSONObject();
            apWlanNeighborInfoStr.put("trafficWifiInfoList", jsBridgeHelper.parseTrafficWiFiInfoList(apWlanNeighborInfo));
            apWlanNeighborInfoStr.put("neighborWifiInfoList", jsBridgeHelper.parseNeighborWiFiInfoList(apWlanNeighborInfo));
            callBack(onSuccess, frameName, apWlanNeighborInfoStr.toString());
        }
    }

    /**
     * Holds the JS callback names of one deleteTestReport call; errors are logged before being
     * forwarded to onFail.
     */
    private class DeleteTestReportResultCallback implements Callback<DeleteTestReportResult> {
        private final String onSuccess;
        private final String frameName;
        private final String onFail;

        public DeleteTestReportResultCallback(String onSuccess, String frameName, String onFail) {
            this.onSuccess = onSuccess;
            this.frameName = frameName;
            this.onFail = onFail;
        }

        @Override
        public void exception(ActionException exception) {
            Logger.error(TAG, "failed to deleteTestReport %s", exception.toString());
            handleExceptionCallback(onFail, frameName, exception);
        }

        @Override
        public void handle(DeleteTestReportResult data) {
            MaintenanceJSBridge.this.callBack(onSuccess, frameName, JSON.toJSONString(data));
        }
    }

    /**
     * Holds the callback names of one getTestReportList call; it logs failures and returns the
     * brief report list serialized.
     */
    private class ReportListCallback implements Callback<List<BriefTestReport>> {
        private final String onSuccess;
        private final String frameName;
        private final String onFail;

        public ReportListCallback(String onSuccess, String frameName, String onFail) {
            this.onSuccess = onSuccess;
            this.frameName = frameName;
            this.onFail = onFail;
        }

        @Override
        public void exception(ActionException exception) {
            Logger.error(TAG, "failed to getTestReportList %s", exception.toString());
            handleExceptionCallback(onFail, frameName, exception);
        }

        @Override
        public void handle(List<BriefTestReport> data) {
            MaintenanceJSBridge.this.callBack(onSuccess, frameName, JSON.toJSONString(data));
        }
    }

    /**
     * Holds the callback names of one getTestReportDetail call; it logs failures and returns the
     * full report serialized.
     */
    private class TestReportCallback implements Callback<TestReport> {
        private final String onSuccess;
        private final String frameName;
        private final String onFail;

        public TestReportCallback(String onSuccess, String frameName, String onFail) {
            this.onSuccess = onSuccess;
            this.frameName = frameName;
            this.onFail = onFail;
        }

        @Override
        public void exception(ActionException exception) {
            Logger.error(TAG, "failed to getTestReportDetail %s", exception.toString());
            handleExceptionCallback(onFail, frameName, exception);
        }

        @Override
        public void handle(TestReport data) {
            MaintenanceJSBridge.this.callBack(onSuccess, frameName, JSON.toJSONString(data));
        }
    }

    /**
     * Holds the callback names of one getUplinkInfo call; the unqualified callBack resolves to the
     * enclosing bridge because this is an inner class.
     */
    private class UpLinkInfoCallback implements Callback<UpLinkInfo> {
        private final String onSuccess;

        private final String frameName;

        private final String onFail;

        public UpLinkInfoCallback(String onSuccess, String frameName, String onFail) {
            this.onSuccess = onSuccess;
            this.frameName = frameName;
            this.onFail = onFail;
        }

        @Override
        public void exception(ActionException exception) {
            Logger.error(TAG, "failed to getUplinkInfo %s", exception.toString());
            handleExceptionCallback(onFail, frameName, exception);
        }

        @Override
        public void handle(UpLinkInfo upLinkInfo) {
            callBack(onSuccess, frameName, JSON.toJSONString(upLinkInfo));
        }
    }

    /**
     * Holds the callback names of one getWiFiInfoAll call; it logs failures and returns the Wi-Fi
     * info serialized.
     */
    private class WiFiInfoAllCallback implements Callback<WiFiInfoAll> {
        private final String onSuccess;

        private final String frameName;

        private final String onFail;

        public WiFiInfoAllCallback(String onSuccess, String frameName, String onFail) {
            this.onSuccess = onSuccess;
            this.frameName = frameName;
            this.onFail = onFail;
        }

        @Override
        public void exception(ActionException exception) {
            Logger.error(TAG, "failed to getWiFiInfoAll %s", exception.toString());
            handleExceptionCallback(onFail, frameName, exception);
        }

        @Override
        public void handle(WiFiInfoAll wiFiInfoAll) {
            callBack(onSuccess, frameName, JSON.toJSONString(wiFiInfoAll));
        }
    }
}
