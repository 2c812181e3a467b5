/*
 * Turns each access-insight call into one request through the injected XCAdapter and hands the
 * reply to a listener that converts it into result objects for the caller's Callback. Each public
 * method checks its inputs, reports rejected input as an ActionException with code "-5", builds a
 * fastjson body (by hand or by turning the parameter bean into JSON), picks an endpoint and HTTP
 * method, and returns at once; the result arrives later through the listener. Most listeners are
 * static nested classes that only wrap the callback. The non-static ones use the shared
 * AccessInsightUtil, and GetUserInfoListener also writes the user UUID into BaseSharedPreferences.
 */
package com.huawei.netopen.mobile.sdk.impl.service.accessinsight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.BaseResultCommonListener;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.accessinsight.IAccessInsightService;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BandWidthIndicatorData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.CustomUserLabelParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetOntPowerDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.KpiQueryParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.OntPowerData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PmData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PoorQualityEvent;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.PowerData;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import unnamed.ErrorHandled;
import javax.inject.Inject;
import unnamed.Traced;

/**
 * Holds no per-request state: every call builds its own body and listener, so the only state
 * shared across calls is the three injected collaborators and the preference that
 * GetUserInfoListener writes.
 */
public class AccessInsightService implements IAccessInsightService {
    /**
     * Log tag that the outer methods and all nested listeners use, including the static listener
     * classes, which can reach it because it is static.
     */
    private static final String TAG = AccessInsightService.class.getName();

    /**
     * Compared with the parameter's version string to choose between v1 and v2 label endpoints;
     * calling equals on the constant means a null version simply selects v1.
     */
    private static final String VERSION_V2 = "V2";

    /**
     * Third constructor argument of the three extra labels that
     * QueryUserLabelListFromNorthBoundListener appends to the server's label list.
     */
    private static final String PRE_CONFIGURED = "Preconfigured";

    /**
     * Sends every request in this class; JSONObject listeners go through sendXCRequest and String
     * listeners through sendStringRequest.
     */
    @NonNull
    private final XCAdapter xcAdapter;

    /**
     * Written only on a successful getUserInfo, which stores the returned user UUID under
     * "SDK_USER_UUID".
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Builds the statistics packet, normalises serial numbers, parses labels and quality
     * incidents, and recognises the 409 reply that the north-bound label query treats as "no
     * labels"; package-private so the non-static listeners can reach it.
     */
    @NonNull
    final AccessInsightUtil accessInsightUtil;

    @Inject
    public AccessInsightService(@NonNull final XCAdapter xcAdapter,
        @NonNull final BaseSharedPreferences baseSharedPreferences, @NonNull final AccessInsightUtil accessInsightUtil) {
        this.xcAdapter = xcAdapter;
        this.baseSharedPreferences = baseSharedPreferences;
        this.accessInsightUtil = accessInsightUtil;
    }

    @Override
    public String getName() {
        // Supplies no display name; callers receive null.
        return null;
    }

    @Override
    public String getDescription() {
        // Supplies no description; callers receive null.
        return null;
    }

    /**
     * Looks up subscriber details by broadband account; the account is sent as "pppoeID", and on
     * success GetUserInfoListener caches the user UUID before calling back.
     */
    @Override
    @ErrorHandled
    @Traced
    public void getUserInfo(final String bandAccount, final Callback<AccessUserInfo> callback) {
        // Whenever isParamsEmpty flags the account or the callback, the call stops here with code
        // "-5" and sends no request.
        if (CommonUtil.isParamsEmpty(bandAccount, callback)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject sendBody = new JSONObject();
        // A failure to put the value is only logged; the request is still sent with whatever the
        // body holds.
        try {
            sendBody.put("pppoeID", bandAccount);
        } catch (JSONException e) {
            Logger.error(TAG, "getUserInfo JSONException");
        }

        xcAdapter.sendXCRequest("rest/omapp/onu-user/v1/basic-info", HttpMethod.POST, sendBody,
            new GetUserInfoListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void getQualityIncident(QualityIncidentFilter qualityIncidentFilter,
        Callback<List<QualityIncident>> callback) {
        // The filter is checked on its own before getSourceObjects() is called, so a null filter
        // is rejected rather than dereferenced.
        if (CommonUtil.isParamsEmpty(qualityIncidentFilter, callback)
            || CommonUtil.isParamsEmpty(qualityIncidentFilter.getSourceObjects())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject sendBody;
        try {
            // Serialises the filter bean to a JSON string and parses it back, giving a JSONObject
            // with the bean's properties as keys; a parse failure aborts with "-5" before any
            // request is made.
            sendBody = JSON.parseObject(JSON.toJSONString(qualityIncidentFilter));
        } catch (JSONException e) {
            Logger.error(TAG, "getQualityIncident JSONException");
            callback.exception(new ActionException("-5"));
            return;
        }

        // The filter goes to the adapter as the body even though this is a GET; how it is placed
        // on the wire is up to XCAdapter.
        xcAdapter.sendXCRequest("rest/omapp/onu-user/v1/poor-quality-event", HttpMethod.GET, sendBody,
            new GetQualityIncidentListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void getQualityStatistics(final QualityStatisticsFilter qualityStatisticsFilter,
        final Callback<List<UserQualityStatistics>> callback) {
        // The filter is tested first and alone so that the getter calls in the next check never
        // run on null.
        if (CommonUtil.isParamsEmpty(qualityStatisticsFilter)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (CommonUtil.isParamsEmpty(qualityStatisticsFilter.getStartTime(), qualityStatisticsFilter.getEndTime(),
            callback, qualityStatisticsFilter.getLimit(), qualityStatisticsFilter.getOffset(),
            qualityStatisticsFilter.getPeriod(), qualityStatisticsFilter.getSourceObjects())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Building the request packet is left to AccessInsightUtil instead of a bean round trip,
        // so its key layout is defined there.
        JSONObject sendBody = accessInsightUtil.createGetQualityStatisticsPacket(qualityStatisticsFilter);

        xcAdapter.sendXCRequest("rest/omapp/onu-user/v1/userquality/statistics/actions/query", HttpMethod.POST,
            sendBody, new GetQualityStatisticsListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void getDeviceData(final GetDeviceDataParam getDeviceDataParam,
        final Callback<List<DeviceData>> callback) {
        // Start time, end time and user UUID are required; mac is not checked and is copied into
        // the body as it is, so it may be absent.
        if (CommonUtil.isParamsEmpty(callback, getDeviceDataParam.getStartTime(), getDeviceDataParam.getEndTime(),
            getDeviceDataParam.getUserUuid())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Builds the body by hand with the keys startTime, endTime, mac and userUuid; a put
        // failure is only logged.
        JSONObject sendBody = new JSONObject();
        try {
            sendBody.put("startTime", getDeviceDataParam.getStartTime());
            sendBody.put("endTime", getDeviceDataParam.getEndTime());
            sendBody.put("mac", getDeviceDataParam.getMac());
            sendBody.put("userUuid", getDeviceDataParam.getUserUuid());
        } catch (JSONException e) {
            Logger.error(TAG, "create getDeviceData params error");
        }

        xcAdapter.sendXCRequest("rest/omapp/onu-user/v1/devicedata/query", HttpMethod.GET, sendBody,
            new GetDeviceDataListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void saveTestReport(TestReport testReport, Callback<BaseResult> callback) {
        if (CommonUtil.isParamsEmpty(callback, testReport)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject sendBody = null;
        try {
            sendBody = JSON.parseObject(JSON.toJSONString(testReport));
        } catch (JSONException e) {
            Logger.error(TAG, "Create save test report param error.");
        }
        xcAdapter.sendXCRequest("rest/omapp/v1/test-report/record", HttpMethod.PUT, sendBody,
            new BaseResultCommonListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void getTestReportList(GetTestReportFilter getTestReportFilter, Callback<List<BriefTestReport>> callback) {
        if (CommonUtil.isParamsEmpty(callback, getTestReportFilter)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject sendBody = null;
        try {
            sendBody = JSON.parseObject(JSON.toJSONString(getTestReportFilter));
        } catch (JSONException e) {
            Logger.error(TAG, "Create get test report list param error.");
        }
        xcAdapter.sendXCRequest("rest/omapp/v1/test-report/batch-query", HttpMethod.POST, sendBody,
            new GetTestReportListListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void getTestReportDetail(String reportId, Callback<TestReport> callback) {
        if (CommonUtil.isParamsEmpty(callback, reportId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject sendBody = new JSONObject();
        try {
            sendBody.put("recordId", reportId);
        } catch (JSONException e) {
            Logger.error(TAG, "Create get test report detail param error.");
        }
        xcAdapter.sendXCRequest("rest/omapp/v1/test-report/record", HttpMethod.GET, sendBody,
            new GetTestReportDetailListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void deleteTestReport(List<String> reportIds, Callback<DeleteTestReportResult> callback) {
        if (CommonUtil.isParamsEmpty(callback, reportIds)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject sendBody = new JSONObject();
        try {
            JSONArray idArray = new JSONArray();
            // For example the list ["r1","r2"] becomes {"deleteIds":["r1","r2"]}.
            for (String reportId : reportIds) {
                idArray.add(reportId);
            }
            sendBody.put("deleteIds", idArray);
        } catch (JSONException e) {
            Logger.error(TAG, "Create delete test report param error.");
        }
        xcAdapter.sendXCRequest("rest/omapp/v1/test-report/batch-delete", HttpMethod.POST, sendBody,
            new DeleteTestReportListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void getOntPowerData(GetOntPowerDataParam getOntPowerDataParam, Callback<OntPowerData> callback) {
        if (null == getOntPowerDataParam || CommonUtil.isParamsEmpty(getOntPowerDataParam.getOntUuid())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject sendBody = new JSONObject();
        try {
            // The empty JSONObject created just above is replaced by the bean round trip; if that
            // throws, the error is only logged and the empty object is what gets sent.
            sendBody = JSON.parseObject(JSON.toJSONString(getOntPowerDataParam));
        } catch (JSONException e) {
            Logger.error(TAG, "Create get ont power data param error.");
        }
        xcAdapter.sendXCRequest("rest/omapp/onu-user/v1/perfdata/actions/query", HttpMethod.GET, sendBody,
            new GetOntPowerDataListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void customUserLabel(CustomUserLabelParam customUserLabelParam, Callback<BaseResult> callback) {
        if (null == customUserLabelParam || CommonUtil.isParamsEmpty(customUserLabelParam.getUserLabels(),
            customUserLabelParam.getSerialNumber())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The serial number is normalised through checkSn and written back into the caller's
        // parameter object, so the caller sees the changed value after the call.
        customUserLabelParam.setSerialNumber(accessInsightUtil.checkSn(customUserLabelParam.getSerialNumber()));
        JSONObject sendBody = new JSONObject();
        try {
            // The server expects hyphenated keys, so the body is built by hand instead of by bean
            // round trip; the period is sent as its enum constant name.
            sendBody.put("period", customUserLabelParam.getPeriod().name());
            sendBody.put("serial-number", customUserLabelParam.getSerialNumber());
            JSONArray labelsArray = new JSONArray();
            // Each label becomes {"label-id": name, "label-value": value}; the label's name, not
            // any separate id, fills "label-id".
            for (UserLabel userLabel : customUserLabelParam.getUserLabels()) {
                JSONObject labelObject = new JSONObject();
                labelObject.put("label-id", userLabel.getLabelName());
                labelObject.put("label-value", userLabel.getLabelValue());
                labelsArray.add(labelObject);
            }
            sendBody.put("labels", labelsArray);
            sendBody.put("ont-uuid", customUserLabelParam.getOntUuid());
        } catch (JSONException e) {
            Logger.error(TAG, "Create customUserLabel data param error.");
            callback.exception(new ActionException("-5"));
            return;
        }
        String url;
        // A version of exactly "V2" selects the v2 update endpoint; any other value, including
        // null, falls back to v1.
        if (VERSION_V2.equals(customUserLabelParam.getVersion())) {
            url = "rest/fanobjectlabelservice/v2/label/action/update";
        } else {
            url = "rest/fanobjectlabelservice/v1/label/action/update";
        }
        xcAdapter.sendXCRequest(url, HttpMethod.POST, sendBody, new BaseResultCommonListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryAllLabels(Callback<List<UserLabel>> callback) {
        xcAdapter.sendXCRequest("rest/fanobjectlabelservice/v1/label/action/querylabels", HttpMethod.GET, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onError(ActionException error) {
                    callback.exception(error);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // Label parsing is shared with the other two label queries through
                    // AccessInsightUtil.getUserLabels.
                    callback.handle(accessInsightUtil.getUserLabels(response));
                }
            });
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryUserLabelListFromNorthBound(final UserLabelQueryParam userLabelQueryParam,
        final Callback<List<UserLabel>> callback) {
        // Normalises the serial number in place before serialising, so the normalised value is
        // what the server receives.
        userLabelQueryParam.setSerialNumber(accessInsightUtil.checkSn(userLabelQueryParam.getSerialNumber()));
        JSONObject sendBody;
        try {
            sendBody = JSON.parseObject(JSON.toJSONString(userLabelQueryParam));
        } catch (JSONException e) {
            Logger.error(TAG, "create queryUserLabelListFromNorthBound packet failed");
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendXCRequest("rest/fanobjectlabelservice/v1/label/action/queryLabelsByUser", HttpMethod.POST,
            sendBody, new QueryUserLabelListFromNorthBoundListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryCustomUserLabels(final CustomUserLabelParam queryLabelAuthParam,
        final Callback<List<UserLabel>> callback) {
        if (CommonUtil.isParamsEmpty(queryLabelAuthParam, callback)
            || CommonUtil.isParamsEmpty(queryLabelAuthParam.getSerialNumber())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Same in-place serial-number normalisation as customUserLabel, applied before the bean is
        // serialised.
        queryLabelAuthParam.setSerialNumber(accessInsightUtil.checkSn(queryLabelAuthParam.getSerialNumber()));
        JSONObject sendBody;
        try {
            sendBody = JSON.parseObject(JSON.toJSONString(queryLabelAuthParam));
        } catch (JSONException e) {
            Logger.error(TAG, "create queryUserLabelListFromNorthBound packet failed");
            callback.exception(new ActionException("-5"));
            return;
        }

        String url;
        // Same version rule as customUserLabel: exactly "V2" picks the v2 path, anything else v1.
        if (VERSION_V2.equals(queryLabelAuthParam.getVersion())) {
            url = "rest/fanobjectlabelservice/v2/label/action/queryTemporaryUserLabels";
        } else {
            url = "rest/fanobjectlabelservice/v1/label/action/queryTemporaryUserLabels";
        }
        xcAdapter.sendXCRequest(url, HttpMethod.POST, sendBody, new QueryCustomUserLabelsListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryPoorQualityEvent(QueryPoorQualityEventParam param,
        Callback<List<PoorQualityEvent>> callback) {
        // StringUtils.isEmpty treats both null and "" as empty, so either object name stops the
        // call with "-5".
        if (CommonUtil.isParamsEmpty(param, callback) || StringUtils.isEmpty(param.getObjectName())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject sendBody;
        try {
            sendBody = JSON.parseObject(JSON.toJSONString(param));
        } catch (JSONException e) {
            Logger.error(TAG, "create queryPoorQualityEvent param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendXCRequest("rest/omapp/poor-quality-management/v1/user-experience/action/query", HttpMethod.POST,
            sendBody, new QueryPoorQualityEventListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryVipFaultAlarm(QueryFaultAlarmParam param, Callback<List<VipCustomerFault>> callback) {
        JSONObject sendBody;
        try {
            // With no parameter, a default-constructed QueryFaultAlarmParam is serialised instead,
            // so the server always gets a body holding the bean's default field values.
            if (param == null) {
                sendBody = JSON.parseObject(JSON.toJSONString(new QueryFaultAlarmParam()));
            } else {
                sendBody = JSON.parseObject(JSON.toJSONString(param));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "create queryVipFaultAlarm param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendXCRequest("rest/omapp/faults-alarm/v1/vip-customer/unrecovered-faults", HttpMethod.GET, sendBody,
            new QueryVipFaultAlarmListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void faultAlarmTicketDispatch(int csn, Callback<BaseResult> callback) {
        JSONObject sendBody = new JSONObject();
        try {
            sendBody.put("csn", csn);
        } catch (JSONException e) {
            Logger.error(TAG, "create FaultAlarmTicketDispatch param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        // The only method here that records its use through ReportAppFunctionSdkUtil, and it does
        // so before the request is sent, so the use is cached even if the request later fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("faultAlarmTicketDispatch");

        xcAdapter.sendXCRequest("rest/omapp/faults-alarm/v1/vip-customer/actions/alarm-dispatch", HttpMethod.POST,
            sendBody, new BaseResultCommonListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryPoorQualityIncident(QueryPoorQualityEventParam param,
        Callback<List<UserExperiencePoorQualityEvent>> callback) {
        JSONObject sendBody;
        try {
            sendBody = JSON.parseObject(JSON.toJSONString(param));
        } catch (JSONException e) {
            Logger.error(TAG, "create queryPoorQualityIncident param error", e);
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendStringRequest("rest/omapp/poor-quality-management/v1/user-experience-event/action/query",
            HttpMethod.POST, sendBody, new QueryPoorQualityIncidentListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryOntKpiEvent(KpiQueryParam param, Callback<List<PmData>> callback) {
        JSONObject sendBody;
        try {
            sendBody = JSON.parseObject(JSON.toJSONString(param));
        } catch (JSONException e) {
            Logger.error(TAG, "create queryConnectQualityEvent param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendStringRequest("rest/omapp/common-pm-insightsdata/v1/history-pm-datas/action/query",
            HttpMethod.POST, sendBody, new QueryOntKpiEventListener(callback));
    }

    @Override
    @ErrorHandled
    @Traced
    public void queryBandWidthQualityIncident(QueryBandWidthQualityIncidentParam param,
        Callback<List<BandWidthIndicatorData>> callback) {
        JSONObject sendBody = new JSONObject();
        try {
            // For example a parameter serialising to {"a":1} is sent as {"<namespaced input
            // key>":{"a":1}}, the wrapper the endpoint expects.
            String queryParam =
                JSON.toJSONString(param);
            sendBody.put("huawei-nce-homeinsight-performance-management:input", JSON.parseObject(queryParam));
        } catch (JSONException e) {
            Logger.error(TAG, "create queryConnectQualityEvent param error");
            callback.exception(new ActionException("-5"));
            return;
        }

        xcAdapter.sendXCRequest("rest/userinsight-service/om/app/v1/homenetworks/query-history-pm-datas",
            HttpMethod.POST, sendBody, new QueryBandWidthQualityIncidentListener(callback));
    }

    /**
     * Maps the whole batch-delete reply onto one DeleteTestReportResult.
     */
    private static class DeleteTestReportListener implements Response.Listener<JSONObject> {
        private final Callback<DeleteTestReportResult> callback;

        public DeleteTestReportListener(Callback<DeleteTestReportResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "deleteTestReport failed", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The reply is turned back into text and parsed into the result type, so only keys
            // matching that class's properties are kept.
            DeleteTestReportResult param =
                JSON.parseObject(response.toString(), DeleteTestReportResult.class);
            callback.handle(param);
        }
    }

    /**
     * Builds an OntPowerData from the "ontPower" array under "OntBipAndOptSet"; missing data gives
     * an empty object rather than an error.
     */
    private static class GetOntPowerDataListener implements Response.Listener<JSONObject> {
        private final Callback<OntPowerData> callback;

        public GetOntPowerDataListener(Callback<OntPowerData> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "getOntPowerData failed", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject response) {
            OntPowerData ontPowerData = new OntPowerData();
            try {
                JSONObject ontBipAndOptSet = response.getJSONObject("OntBipAndOptSet");
                // The null guard means a reply without "OntBipAndOptSet" yields a null array
                // instead of a failure.
                JSONArray ontPowerDataArray =
                    (null == ontBipAndOptSet) ? null : ontBipAndOptSet.getJSONArray("ontPower");

                if (null != ontPowerDataArray) {
                    ontPowerData.setOntPower(JSON.parseArray(ontPowerDataArray.toString(), PowerData.class));
                }
            } catch (JSONException e) {
                // A parse failure is only logged; the callback still gets the object, with
                // whatever was set before the failure.
                Logger.error(TAG, "Parse ont power data error.", e);
            }

            this.callback.handle(ontPowerData);
        }
    }

    /**
     * Extracts the single report from the "recordList" array of a record reply.
     */
    private static class GetTestReportDetailListener implements Response.Listener<JSONObject> {
        private final Callback<TestReport> callback;

        public GetTestReportDetailListener(Callback<TestReport> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "getTestReportDetail failed", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject response) {
            JSONArray recordList = response.getJSONArray("recordList");
            // A missing list gives a new, empty TestReport, so the callback receives an object,
            // not null.
            if (null == recordList) {
                callback.handle(new TestReport());
                return;
            }
            List<TestReport> param =
                JSON.parseArray(recordList.toString(), TestReport.class);
            // Only the first element is used; for a list of three records the caller gets the
            // first, and an empty list again gives an empty TestReport.
            if (param == null || param.isEmpty()) {
                callback.handle(new TestReport());
            } else {
                callback.handle(param.get(0));
            }
        }
    }

    /**
     * Parses the "recordList" array of a batch-query reply into brief reports.
     */
    private static class GetTestReportListListener implements Response.Listener<JSONObject> {
        private final Callback<List<BriefTestReport>> callback;

        public GetTestReportListListener(Callback<List<BriefTestReport>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException error) {
            Logger.error(TAG, "getTestReportList failed");
            callback.exception(error);
        }

        @Override
        public void onSuccess(JSONObject response) {
            JSONArray rows = response.getJSONArray("recordList");
            if (null == rows) {
                callback.handle(Collections.emptyList());
                return;
            }
            List<BriefTestReport> param =
                JSON.parseArray(rows.toString(), BriefTestReport.class);
            // A null parse result becomes an empty list, so the callback always receives a list.
            callback.handle((param == null) ? Collections.emptyList() : param);
        }
    }

    /**
     * Parses the "device-info-list" array of a device-data reply.
     */
    private static class GetDeviceDataListener implements Response.Listener<JSONObject> {
        private final Callback<List<DeviceData>> callback;

        public GetDeviceDataListener(final Callback<List<DeviceData>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "getDeviceData failed");
            this.callback.exception(error);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            JSONArray deviceInfoList = response.getJSONArray("device-info-list");
            // A reply without the array yields an empty list instead of an error.
            if (null == deviceInfoList) {
                this.callback.handle(Collections.emptyList());
                return;
            }
            List<DeviceData> deviceDataList =
                JSON.parseArray(deviceInfoList.toString(), DeviceData.class);
            this.callback.handle(deviceDataList);
        }
    }

    /**
     * Parses the "rows" array of a statistics reply into UserQualityStatistics objects.
     */
    private static class GetQualityStatisticsListener implements Response.Listener<JSONObject> {
        private final Callback<List<UserQualityStatistics>> callback;

        public GetQualityStatisticsListener(final Callback<List<UserQualityStatistics>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "getQualityStatistics failed");
            this.callback.exception(error);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            JSONArray rows = response.getJSONArray("rows");
            // A missing "rows" array is reported as an empty result, not as a failure.
            if (null == rows) {
                callback.handle(Collections.emptyList());
                return;
            }
            List<UserQualityStatistics> userQualityStatisticsList =
                JSON.parseArray(rows.toString(), UserQualityStatistics.class);
            this.callback.handle(userQualityStatisticsList);
        }
    }

    /**
     * Non-static because it parses labels through the enclosing instance's AccessInsightUtil.
     */
    private class QueryCustomUserLabelsListener implements Response.Listener<JSONObject> {
        private final Callback<List<UserLabel>> callback;

        public QueryCustomUserLabelsListener(final Callback<List<UserLabel>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "queryCustomUserLabels failed");
            this.callback.exception(error);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            callback.handle(accessInsightUtil.getUserLabels(response));
        }
    }

    /**
     * Non-static for the same reason; it also uses AccessInsightUtil to recognise the 409 reply.
     */
    private class QueryUserLabelListFromNorthBoundListener implements Response.Listener<JSONObject> {
        private final Callback<List<UserLabel>> callback;

        public QueryUserLabelListFromNorthBoundListener(final Callback<List<UserLabel>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            // A fault that isNorth409Fault recognises is turned into a successful empty list, so
            // callers see "no labels" instead of an exception and nothing is logged.
            if (accessInsightUtil.isNorth409Fault(error)) {
                callback.handle(Collections.emptyList());
                return;
            }
            Logger.error(TAG, "queryUserLabelListFromNorthBound failed");
            this.callback.exception(error);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            // getUserLabels must return a modifiable list, because three more labels are appended
            // to it below.
            List<UserLabel> result = accessInsightUtil.getUserLabels(response);
            // Adds the device's identity values as labels: a reply with "serial-number" X gives
            // the label ("ont_sn", X, "Preconfigured"); "loid" and "password" are added the same
            // way, in that order, after the server's own labels.
            UserLabel wifiLabel = new UserLabel("ont_sn", JsonUtil.optString(response, "serial-number"), PRE_CONFIGURED);
            UserLabel loidLabel = new UserLabel("loid", JsonUtil.optString(response, "loid"), PRE_CONFIGURED);
            UserLabel pwdLabel = new UserLabel("password", JsonUtil.optString(response, "password"), PRE_CONFIGURED);
            result.add(wifiLabel);
            result.add(loidLabel);
            result.add(pwdLabel);
            callback.handle(result);
        }
    }

    /**
     * Parses the "rows" array of a user-experience reply into PoorQualityEvent objects, with an
     * empty list for a missing array.
     */
    private static class QueryPoorQualityEventListener implements Response.Listener<JSONObject> {
        private final Callback<List<PoorQualityEvent>> callback;

        public QueryPoorQualityEventListener(final Callback<List<PoorQualityEvent>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "queryPoorQualityEvent failed", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            JSONArray rows = response.getJSONArray("rows");
            if (null == rows) {
                callback.handle(Collections.emptyList());
                return;
            }
            callback.handle(JSON.parseArray(rows.toString(),
                PoorQualityEvent.class));
        }
    }

    /**
     * Works on raw reply text because queryPoorQualityIncident uses sendStringRequest.
     */
    private static class QueryPoorQualityIncidentListener implements Response.Listener<String> {
        private final Callback<List<UserExperiencePoorQualityEvent>> callback;

        public QueryPoorQualityIncidentListener(final Callback<List<UserExperiencePoorQualityEvent>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "queryPoorQualityIncident failed", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(final String response) {
            // A null or empty reply body counts as "no events" and is delivered as an empty list.
            if (StringUtils.isEmpty(response)) {
                callback.handle(Collections.emptyList());
                return;
            }

            // The text is parsed into the events wrapper class, and only its events list is passed
            // to the caller.
            UserExperiencePoorQualityEvent.UserExperiencePoorQualityEvents events = JSON.parseObject(response,
                UserExperiencePoorQualityEvent.UserExperiencePoorQualityEvents.class);
            callback.handle(events.getEvents());
        }
    }

    /**
     * Works on raw reply text from the KPI query and unwraps two levels of nesting to reach the
     * PmData list.
     */
    private static class QueryOntKpiEventListener implements Response.Listener<String> {

        private final Callback<List<PmData>> callback;

        public QueryOntKpiEventListener(final Callback<List<PmData>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "queryConnectQualityEvent failed", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(final String response) {
            // A null or empty body is delivered as an empty list before any parsing is tried.
            if (StringUtils.isEmpty(response)) {
                callback.handle(Collections.emptyList());
                return;
            }

            callback.handle(JSON.parseObject(response, PmData.PmDataS.class).getPmDataS().getPmData());
        }
    }

    /**
     * Walks the nested namespaced output of the bandwidth query and yields one
     * BandWidthIndicatorData per pm-data entry that has indicator groups.
     */
    private static class QueryBandWidthQualityIncidentListener implements Response.Listener<JSONObject> {
        private final Callback<List<BandWidthIndicatorData>> callback;

        public QueryBandWidthQualityIncidentListener(final Callback<List<BandWidthIndicatorData>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "queryConnectQualityEvent failed", error);
            callback.exception(error);
        }

        /**
         * The path walked is output key, then "pm-datas", then the "pm-data" array; for each entry
         * "indicator-group-datas", then the "indicator-group-data" array, then, from its first
         * group only, "indicator-datas" and its "indicator-data" value.
         */
        @Override
        public void onSuccess(final JSONObject response) {
            try {
                String pmDataRespKey = "huawei-nce-homeinsight-performance-management:output";
                String pmData = "pm-data";
                String pmDatasRespKey = "pm-datas";
                String indicatorGroupDatasRespKey = "indicator-group-datas";
                String indicatorGroupDataRespKey = "indicator-group-data";
                String indicatorDatasRespKey = "indicator-datas";
                String indicatorDataRespKey = "indicator-data";

                JSONObject pmDataResp = response.getJSONObject(pmDataRespKey);
                JSONObject pmDataObject = pmDataResp.getJSONObject(pmDatasRespKey);
                JSONArray pmDataArray = pmDataObject.getJSONArray(pmData);

                List<BandWidthIndicatorData> indicatorDataList = new ArrayList<>();
                // For example three pm-data entries, the second with an empty group array, give a
                // result list of two items in the order of the reply.
                for (int i = 0; i < pmDataArray.size(); i++) {
                    JSONObject indicatorGroupDatasObject =
                        pmDataArray.getJSONObject(i).getJSONObject(indicatorGroupDatasRespKey);

                    JSONArray indicatorGroupDataArray =
                        indicatorGroupDatasObject.getJSONArray(indicatorGroupDataRespKey);
                    // Entries with no indicator group are skipped instead of producing an empty
                    // result item.
                    if (indicatorGroupDataArray.size() == 0) {
                        continue;
                    }

                    BandWidthIndicatorData indicatorData = new BandWidthIndicatorData();
                    // Only the first group of each entry is read; any further groups in the same
                    // entry are ignored.
                    JSONObject indicatorGroupData = indicatorGroupDataArray.getJSONObject(0);
                    JSONObject indicatorDatasObject = indicatorGroupData.getJSONObject(indicatorDatasRespKey);
                    // The "indicator-data" value is fetched as a string and parsed as an array of
                    // IndicatorGroupData.
                    List<BandWidthIndicatorData.IndicatorGroupData> indicatorGroupDataList =
                        JSON.parseArray(indicatorDatasObject.getString(indicatorDataRespKey),
                            BandWidthIndicatorData.IndicatorGroupData.class);

                    indicatorData.setIndicatorGroupData(indicatorGroupDataList);
                    indicatorDataList.add(indicatorData);
                }
                callback.handle(indicatorDataList);
            } catch (JSONException e) {
                Logger.error(TAG, "parse bandwidth quality incident error response:" + response, e);
                callback.handle(Collections.emptyList());
            }
        }
    }

    /**
     * Parses the "rows" array of the VIP fault reply into VipCustomerFault objects.
     */
    private static class QueryVipFaultAlarmListener implements Response.Listener<JSONObject> {
        private final Callback<List<VipCustomerFault>> callback;

        public QueryVipFaultAlarmListener(final Callback<List<VipCustomerFault>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "queryVipFaultAlarm failed", error);
            callback.exception(error);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            JSONArray rows = response.getJSONArray("rows");
            // A missing "rows" array is delivered as an empty list.
            if (null == rows) {
                callback.handle(Collections.emptyList());
                return;
            }
            callback.handle(JSON.parseArray(rows.toString(), VipCustomerFault.class));
        }
    }

    /**
     * Non-static because it writes to the enclosing instance's BaseSharedPreferences.
     */
    private class GetUserInfoListener implements Response.Listener<JSONObject> {
        private final Callback<AccessUserInfo> callback;

        public GetUserInfoListener(final Callback<AccessUserInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            // Unlike the other listeners, it passes the error to the callback before logging it.
            this.callback.exception(error);
            Logger.error(TAG, "getUserInfo failed");
        }

        @Override
        public void onSuccess(final JSONObject response) {
            // The reply is mapped onto AccessUserInfo and its source object type is always set to
            // "ont", whatever the reply contains.
            AccessUserInfo param = FastJsonAdapter.parseObject(response.toString(), AccessUserInfo.class);
            param.setSourceObjType("ont");
            // The UUID is stored before the callback runs, so code inside the callback can already
            // read "SDK_USER_UUID" from preferences.
            baseSharedPreferences.setString("SDK_USER_UUID", param.getUserUuid());
            this.callback.handle(param);
        }
    }

    /**
     * Non-static because each row is converted through the enclosing instance's AccessInsightUtil.
     */
    private class GetQualityIncidentListener implements Response.Listener<JSONObject> {
        private final Callback<List<QualityIncident>> callback;

        public GetQualityIncidentListener(final Callback<List<QualityIncident>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(final ActionException error) {
            Logger.error(TAG, "getQualityIncident failed");
            this.callback.exception(error);
        }

        @Override
        public void onSuccess(final JSONObject response) {
            try {
                JSONArray rows = response.getJSONArray("rows");
                List<QualityIncident> qualityIncidentList = new ArrayList<>();
                // A reply without "rows" is delivered as the still-empty list.
                if (null == rows) {
                    this.callback.handle(qualityIncidentList);
                    return;
                }
                // Rows are converted one by one in reply order, each through parseQualityIncident.
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    qualityIncidentList.add(accessInsightUtil.parseQualityIncident(row));
                }
                this.callback.handle(qualityIncidentList);
            } catch (JSONException e) {
                Logger.error(TAG, "JSONException", e);
                // A JSONException while reading rows is reported as an ActionException with code
                // "-7", so any incidents already parsed are dropped and not delivered.
                this.callback.exception(new ActionException("-7"));
            }

        }
    }
}
