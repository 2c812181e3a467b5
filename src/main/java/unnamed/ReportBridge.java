/*
 * Bridges web-page requests about test reports to native report and user services and to reports
 * kept on the device. Remote calls such as list, detail, save and delete go through
 * ServiceManager, and each callback builds a fastjson JSONObject with an errorCode, passing it to
 * the CompletionHandler when one is given. Local-report methods read, filter and rewrite one JSON
 * array stored as a string under the evaluationReport preference key, and they return their result
 * directly instead of through a handler. Each local call re-reads and rewrites that whole string,
 * so it is the state these methods share. Callers reach the single shared instance through
 * getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.EvaluationRecord;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

/**
 * Handles test report requests coming through the web bridge
 */
public final class ReportBridge {

    private static final String MAC_KEY = "mac";

    private static final String USER_IDENTITY_KEY = "userIdentity";

    private static final String ERROR_CODE_KEY = "errorCode";

    private static final String DATA_KEY = "data";

    private static final String ERROR_MESSAGE_KEY = "errorMessage";

    private static final String RECORD_ID_KEY = "recordId";

    private static final String TEST_TYPE_KEY = "testType";

    private static final String TEST_TIME_KEY = "testTime";

    /**
     * Preference key for the local store, which holds every saved report as one serialized JSON
     * array.
     */
    private static final String EVALUATION_REPORT_KEY = "evaluationReport";

    /**
     * The upload flag is sent as the strings "true" or "false", not as JSON booleans.
     */
    private static final String IS_UPLOAD_ENABLE_KEY = "isUploadEnable";

    private static final String TAG = "ys";

    private static final String FALSE_VALUE = "false";

    /**
     * String success code used by the local methods and the newer test-report calls; deleteReport,
     * saveReport, getReportDetail and fillReportListResponse put the number 0 instead, so web
     * callers see both types.
     */
    private static final String SUCCESS_CODE = "0";

    /**
     * String form of -1, sent by searchGatewayMacs, unlike INVALID_CODE, which is put as the
     * number -1.
     */
    private static final String FAILURE_CODE = "-1";

    /**
     * Created eagerly when the class loads; the private constructor below keeps this the only
     * instance.
     */
    private static final ReportBridge INSTANCE = new ReportBridge();

    private static final int INVALID_CODE = -1;

    private ReportBridge() {
    }

    public static ReportBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Fills the response object that getReportList created, so both the early local-login check
     * and this callback write into the same object. On success it sets errorCode 0, isUploadEnable
     * "true" and total, then maps each EvaluationRecord to mac, id, createTime and
     * evaluationResult. On failure it sets -1 and "false" and adds no recordList. total comes from
     * the service and not from the array size, so a result with total 5 and two records on this
     * page yields total 5 and a two-entry recordList.
     */
    private void fillReportListResponse(WifiTestReportListResult result, JSONObject response, final CompletionHandler completionHandler) {
        if (result.isSuccess()) {
            int total = result.getTotal();
            response.put(ERROR_CODE_KEY, 0);
            response.put(IS_UPLOAD_ENABLE_KEY, "true");
            response.put("total", total);

            List<EvaluationRecord> recordList;
            JSONArray array = new JSONArray();
            JSONObject jsonObject;
            recordList = result.getRecordList();
            // A null or empty record list still produces an empty recordList, so every successful
            // response carries the key.
            if(recordList != null && !recordList.isEmpty()){
                for(EvaluationRecord node : recordList) {
                    jsonObject = new JSONObject();
                    jsonObject.put("mac", node.getMac());
                    jsonObject.put("id", node.getId());
                    jsonObject.put("createTime", node.getCreateTime());
                    jsonObject.put("evaluationResult", node.getEvaluationResult());
                    array.add(jsonObject);
                }
            }
            response.put("recordList", array);
        } else {
            response.put(ERROR_CODE_KEY, INVALID_CODE);
            response.put(IS_UPLOAD_ENABLE_KEY, FALSE_VALUE);
        }

        if (completionHandler != null) {
            completionHandler.complete(response);
        }
    }

    /**
     * Turns the service's brief report list into the bridge reply. A null or empty list puts an
     * empty object under data, while a non-empty list puts an array, so web callers must accept
     * both shapes. The handler check sits inside each branch, so nothing is sent when no handler
     * is given.
     */
    private void handleTestReportList(List<BriefTestReport> briefTestReportList, CompletionHandler completionHandler) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ERROR_CODE_KEY, SUCCESS_CODE);
        if (briefTestReportList == null || briefTestReportList.isEmpty()) {
            if (null != completionHandler) {
                jsonObject.put(DATA_KEY, new JSONObject());
                completionHandler.complete(jsonObject);
            }
            return;
        }

        JSONObject innerObject;
        JSONArray dataArray = new JSONArray();
        for (BriefTestReport testReport : briefTestReportList) {
            innerObject = new JSONObject();
            // Each entry keeps the overview and recordId but not the full test result, which
            // getTestReportDetail returns for a single recordId.
            innerObject.put(TEST_TYPE_KEY, testReport.getTestType());
            innerObject.put(TEST_TIME_KEY, testReport.getTestTime());
            innerObject.put("testResultOverView", testReport.getTestResultOverView());
            innerObject.put(USER_IDENTITY_KEY, testReport.getUserIdentity());
            innerObject.put(RECORD_ID_KEY, testReport.getRecordId());
            dataArray.add(innerObject);
        }
        jsonObject.put(DATA_KEY, dataArray);

        if (null != completionHandler) {
            completionHandler.complete(jsonObject);
        }
    }


    /**
     * 按测试类型和用户删除本地报告
     */
    public JSONObject deleteEvaluationReportsByType(JSONObject data) {
        JSONObject result = new JSONObject();
        String type = JsonUtil.optString(data, TEST_TYPE_KEY);
        String userIdentity = JsonUtil.optString(data, USER_IDENTITY_KEY);
        // Re-reads the whole stored array on every call; nothing is cached between calls.
        JSONArray reports = FastJsonAdapter.parseArray(PreferenceUtils.getString(EVALUATION_REPORT_KEY));
        JSONArray saveReports = new JSONArray();
        if (reports.size() != 0) {
            for (int i = 0; i < reports.size(); i++) {
                // A report is kept when its type or its user differs, so only reports matching
                // both are dropped. For example, stored [{A,u1},{A,u2},{B,u1}] with request A/u1
                // keeps [{A,u2},{B,u1}].
                if (!type.equals(JsonUtil.optString(reports.getJSONObject(i), TEST_TYPE_KEY)) ||
                        !userIdentity.equals(JsonUtil.optString(reports.getJSONObject(i), USER_IDENTITY_KEY))) {
                    saveReports.add(reports.getJSONObject(i));
                }
            }
        }
        // The filtered array is written back even when nothing was removed, and success is
        // reported however many entries were dropped.
        PreferenceUtils.putString(EVALUATION_REPORT_KEY, saveReports.toString());
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        return result;
    }

    /**
     * 按记录ID删除本地报告
     */
    public JSONObject deleteLocalReport(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            // Removes every stored report whose recordId equals the request's recordId.
            String recordId = JsonUtil.optString(jsonObject, RECORD_ID_KEY);

            JSONArray array = FastJsonAdapter.parseArray(PreferenceUtils.getString(EVALUATION_REPORT_KEY));
            for (int i = 0; i < array.size(); i++) {
                if (recordId.equals(JsonUtil.optString(array.getJSONObject(i), RECORD_ID_KEY))) {
                    // Stepping i back after a removal re-checks the element that shifted into slot
                    // i. For stored ids [x,x,y] and request x, the first x is removed at i=0, i
                    // becomes -1 and then 0, and the second x is removed too, leaving [y].
                    array.remove(i);
                    i--;
                }
            }
            PreferenceUtils.putString(EVALUATION_REPORT_KEY, array.toString());
            // errorCode is set only after the write succeeds; if a JSONException is thrown, the
            // returned object has no errorCode.
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        } catch (JSONException e) {
            Logger.error(TAG, "delReport JSONException", e);
        }
        return result;
    }

    /**
     * Removes stored reports whose recordId appears in the request's idList array and returns the
     * result directly.
     */
    public JSONObject deleteLocalReportList(JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            JSONArray idList = jsonObject.getJSONArray("idList");
            // A missing or empty idList returns errorCode "-2" with a message and leaves the store
            // untouched.
            if (idList == null || idList.size() == 0) {
                result.put(ERROR_CODE_KEY, "-2");
                result.put(ERROR_MESSAGE_KEY,"param error");
                Logger.debug(TAG, "delReportList failed, param error");
                return result;
            }

            JSONArray array = FastJsonAdapter.parseArray(PreferenceUtils.getString(EVALUATION_REPORT_KEY));
            // The outer loop walks the requested ids and the inner loop walks the stored reports.
            // The break after a removal means each id removes at most one stored entry, and the
            // inner index never runs on past a shifted slot. For stored [a,a,b] and idList [a],
            // the result is [a,b].
            for (int i = 0; i < idList.size(); i++) {
                for (int j = 0; j < array.size(); j++) {
                    if (JsonUtil.optString(array.getJSONObject(j), RECORD_ID_KEY).equals(JsonUtil.optString(idList, i))) {
                        array.remove(j);
                        break;
                    }
                }
            }
            // Written once after all ids are processed, so a JSONException thrown partway leaves
            // the stored string as it was.
            PreferenceUtils.putString(EVALUATION_REPORT_KEY, array.toString());
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        } catch (JSONException e) {
            Logger.error(TAG, "delReport JSONException", e);
        }
        return result;
    }

    /**
     * 删除测试报告
     */
    public void deleteReport(Object object, final CompletionHandler completionHandler) {
        // The bridge passes the argument as Object; it must be a JSONObject, or the cast throws
        // ClassCastException.
        JSONObject data = (JSONObject) object;
        WifiTestReportDeleteParam wifiTestReportDeleteParam = new WifiTestReportDeleteParam();
        // The token is read now, on the calling thread, and sent with the request rather than
        // being read inside the callback.
        final String currentToken = BaseApplication.getInstance().getCurrentToken();
        // If reading the parameters throws a JSONException, it is only logged and the request is
        // still sent with whatever fields were set before it.
        try {
            wifiTestReportDeleteParam.setMac(JsonUtil.getString(data, MAC_KEY));
            // The idList array is serialized and re-parsed by fastjson into a List of String for
            // the delete parameter.
            wifiTestReportDeleteParam.setEvaluationIds(JSON.parseArray(data.getJSONArray("idList").toString(), String.class));
        } catch (JSONException e) {
            Logger.debug(TAG, "deleteReport param JSONException");
        }
        ServiceManager.getReportService().deleteReport(currentToken, wifiTestReportDeleteParam, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                boolean success = result.isSuccess();
                JSONObject response = new JSONObject();
                // Maps the result to the number 0 or INVALID_CODE, with no message; the exception
                // path below sends INVALID_CODE as well.
                response.put(ERROR_CODE_KEY, success ? 0 : INVALID_CODE);
                if (completionHandler != null) {
                    completionHandler.complete(response);
                }
            }

            @Override
            public void exception(ActionException e) {
                JSONObject response = new JSONObject();
                response.put(ERROR_CODE_KEY, INVALID_CODE);
                if (completionHandler != null) {
                    completionHandler.complete(response);
                }
            }
        });
    }

    /**
     * Deletes reports by the ids in deleteIds through the report service; unlike deleteReport, it
     * sends no token or MAC.
     */
    public void deleteTestReports(JSONObject jsonObject, final CompletionHandler completionHandler) {
        try {
            JSONArray array = jsonObject.getJSONArray("deleteIds");
            List<String> deleteIds = JSON.parseArray(array.toString(), String.class);
            ServiceManager.getReportService().deleteTestReport(deleteIds, new Callback<DeleteTestReportResult>() {
                @Override
                public void handle(DeleteTestReportResult deleteTestReportResult) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ERROR_CODE_KEY, SUCCESS_CODE);

                    // A null service result still reports success, with an empty object under
                    // data.
                    if (deleteTestReportResult == null) {
                        if (null != completionHandler) {
                            jsonObject.put(DATA_KEY, new JSONObject());
                            completionHandler.complete(jsonObject);
                        }
                        return;
                    }
                    JSONObject innerObject = new JSONObject();
                    // The success and failure id lists are passed through as the service returns
                    // them, so callers learn which ids failed even though errorCode is the success
                    // code.
                    innerObject.put("successRecordList", deleteTestReportResult.getSuccessRecordList());
                    innerObject.put("failureRecordList", deleteTestReportResult.getFailureRecordList());
                    jsonObject.put(DATA_KEY, innerObject);

                    if (null != completionHandler) {
                        completionHandler.complete(jsonObject);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    JSONObject jsonObject = new JSONObject();
                    // Passes through the service's own error code and message instead of a fixed
                    // failure code.
                    jsonObject.put(ERROR_CODE_KEY, e.getErrorCode());
                    jsonObject.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                    Logger.error(TAG, "deleteTestReport e", e);
                    if (null != completionHandler) {
                        completionHandler.complete(jsonObject);
                    }
                }
            });
        } catch (JSONException e) {
            // When reading deleteIds throws a JSONException, the error is only logged and the
            // handler is not completed.
            Logger.debug(TAG, "deleteTestReport error");
        }
    }


    /**
     * 获取本地报告列表
     */
    public JSONObject getLocalReports(JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            JSONArray array = FastJsonAdapter.parseArray(PreferenceUtils.getString(EVALUATION_REPORT_KEY));
            // errorCode is set before filtering, so the empty-store branch below returns it as
            // well.
            result.put(ERROR_CODE_KEY, SUCCESS_CODE);
            // An empty store returns an empty data array without reading the filter fields.
            if (array.size() == 0) {
                result.put(DATA_KEY, new JSONArray());
                return result;
            }
            JSONArray matchingReports = new JSONArray();
            String type = JsonUtil.optString(data, TEST_TYPE_KEY);
            String userIdentity = JsonUtil.optString(data, USER_IDENTITY_KEY);
            for (int i = 0; i < array.size(); i++) {
                // Keeps reports whose type and user both match, which is the same match that
                // deleteEvaluationReportsByType removes.
                if (type.equals(JsonUtil.optString(array.getJSONObject(i), TEST_TYPE_KEY)) &&
                        userIdentity.equals(JsonUtil.optString(array.getJSONObject(i), USER_IDENTITY_KEY))) {
                    matchingReports.add(array.getJSONObject(i));
                }
            }
            result.put(DATA_KEY, matchingReports);
        } catch (JSONException e) {
            Logger.error(TAG, "getReports JSONException", e);
        }
        return result;
    }


    /**
     * 获取为了填充此次的网关选择列表的网关Mac
     */
    public void getGatewayMacs(CompletionHandler completionHandler) {
        // Public entry point that delegates to searchGatewayMacs.
        searchGatewayMacs(completionHandler);
    }

    /**
     * Completes the handler once for each gateway the service returns, so two gateways give two
     * completions and an empty list gives none. A gateway with a MAC yields the success code and
     * its mac. One with an empty MAC yields FAILURE_CODE, and so does a service exception.
     */
    private void searchGatewayMacs(final CompletionHandler completionHandler) {
        ServiceManager.getUserService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                for (SearchedUserGateway gateway : gateways) {
                    String deviceMac = gateway.getDeviceMac();
                    if (!StringUtils.isEmpty(deviceMac)) {
                        try {
                            JSONObject response = new JSONObject();
                            response.put(ERROR_CODE_KEY, SUCCESS_CODE);
                            response.put(MAC_KEY, deviceMac);
                            if (completionHandler != null) {
                                completionHandler.complete(response);
                            }
                        } catch (JSONException e) {
                            Logger.debug(TAG, e.toString());
                        }
                    } else {
                        JSONObject response = new JSONObject();
                        response.put(ERROR_CODE_KEY, FAILURE_CODE);
                        if (completionHandler != null) {
                            completionHandler.complete(response);
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                JSONObject response = new JSONObject();
                response.put(ERROR_CODE_KEY, FAILURE_CODE);
                if (completionHandler != null) {
                    completionHandler.complete(response);
                }
            }
        });
    }

    /**
     * 获取测试报告详情
     */
    public void getReportDetail(Object object, final CompletionHandler completionHandler) {
        // The object must be a JSONObject; mac and id are read from it before the request is
        // built.
        JSONObject data = (JSONObject) object;
        final WifiTestReportDetail wifiTestReportDetail = new WifiTestReportDetail();
        String currentToken = BaseApplication.getInstance().getCurrentToken();
        try {
            wifiTestReportDetail.setMac(JsonUtil.getString(data, MAC_KEY));
            // The id arrives as a string and is parsed to a long evaluation id.
            wifiTestReportDetail.setEvaluationId(Long.parseLong(JsonUtil.getString(data, "id")));
        } catch (JSONException e) {
            Logger.debug(TAG, "getReportDetail JSONException");
        }
        // As in deleteReport, a parameter JSONException is only logged and the request still goes
        // out.
        ServiceManager.getReportService().getReportDetail(currentToken, wifiTestReportDetail, new Callback<WifiTestReportDetailResult>() {
            @Override
            public void handle(WifiTestReportDetailResult result) {
                String reportResult = result.getResult();
                String detail = result.getDetail();
                String topo = result.getTopo();

                // Wraps the result, detail and topo strings under data with the number 0; these
                // are the same three fields that saveReport uploads.
                JSONObject returnData = new JSONObject();
                returnData.put(ERROR_CODE_KEY, 0);
                JSONObject resultObj = new JSONObject();
                resultObj.put("result", reportResult);
                resultObj.put("detail", detail);
                resultObj.put("topo", topo);
                returnData.put(DATA_KEY, resultObj);

                if (completionHandler != null) {
                    completionHandler.complete(returnData);
                }
            }

            @Override
            public void exception(ActionException exception) {
                JSONObject returnData = new JSONObject();
                returnData.put(ERROR_CODE_KEY, INVALID_CODE);
                if (completionHandler != null) {
                    completionHandler.complete(returnData);
                }
            }
        });
    }


    /**
     * 获取测试报告列表，本地登录时不可用
     */
    public void getReportList(Object object, final CompletionHandler completionHandler) {
        // Created before the login check and captured by the callback, so every path completes
        // this same object.
        final JSONObject responseData = new JSONObject();
        // With a local login there is no remote list, so the method replies at once with -1 and an
        // upload flag of "false" and never calls the service.
        if (BaseApplication.getInstance().getLoginType() == LoginType.LOCAL_LOGIN) {
            responseData.put(ERROR_CODE_KEY, INVALID_CODE);
            responseData.put(IS_UPLOAD_ENABLE_KEY, FALSE_VALUE);
            if (completionHandler != null) {
                completionHandler.complete(responseData);
            }
            return;
        }

        JSONObject data = (JSONObject) object;

        WifiTestReportListInfo wifiTestReportListInfo = new WifiTestReportListInfo();
        wifiTestReportListInfo.setMac(JsonUtil.optString(data, MAC_KEY));
        // fastjson's getIntValue returns 0 for an absent key, so a request without limit or offset
        // sends 0 for both.
        wifiTestReportListInfo.setLimit(data.getIntValue("limit"));
        wifiTestReportListInfo.setOffset(data.getIntValue("offset"));
        wifiTestReportListInfo.setTimeOrder(JsonUtil.optString(data, "timeOrder"));

        final String currentToken = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getReportService().getReportList(currentToken, wifiTestReportListInfo, new Callback<WifiTestReportListResult>() {
            @Override
            public void handle(WifiTestReportListResult result) {
                fillReportListResponse(result, responseData, completionHandler);
            }

            @Override
            public void exception(ActionException exception) {
                // A no-permission error is reported as an empty successful list with upload
                // enabled, not as a failure. Here total is the string "0", while the success path
                // in fillReportListResponse puts a number.
                if (TextUtils.equals(exception.getErrorCode(), "HomeGatewayService.homegateway.no_permission")) {
                    responseData.put(ERROR_CODE_KEY, 0);
                    responseData.put(IS_UPLOAD_ENABLE_KEY, "true");
                    responseData.put("total", "0");
                    responseData.put("recordList", new JSONArray());
                } else {
                    // Any other exception gives -1 and disables upload, matching the failure
                    // branch of fillReportListResponse.
                    responseData.put(ERROR_CODE_KEY, INVALID_CODE);
                    responseData.put(IS_UPLOAD_ENABLE_KEY, FALSE_VALUE);
                }
                if (completionHandler != null) {
                    completionHandler.complete(responseData);
                }
            }
        });
    }

    public void getTestReportDetail(JSONObject jsonObject, final CompletionHandler completionHandler) {
        // Looks up a single full report by recordId; unlike getReportDetail, it uses no token or
        // MAC.
        String recordId = JsonUtil.optString(jsonObject, RECORD_ID_KEY);
        ServiceManager.getReportService().getTestReportDetail(recordId, new Callback<TestReport>() {
            @Override
            public void handle(TestReport testReport) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ERROR_CODE_KEY, "0");

                // A null report still reports success, with an empty object under data.
                if (testReport == null) {
                    if (null != completionHandler) {
                        jsonObject.put(DATA_KEY, new JSONObject());
                        completionHandler.complete(jsonObject);
                    }
                    return;
                }

                JSONObject innerObject = new JSONObject();

                innerObject.put(TEST_TYPE_KEY, testReport.getTestType());
                innerObject.put(TEST_TIME_KEY, testReport.getTestTime());
                // Unlike the list entries built in handleTestReportList, this carries the full
                // testResult instead of the overview.
                innerObject.put("testResult", testReport.getTestResult());
                innerObject.put(USER_IDENTITY_KEY, testReport.getUserIdentity());
                innerObject.put(RECORD_ID_KEY, testReport.getRecordId());
                jsonObject.put(DATA_KEY, innerObject);

                if (null != completionHandler) {
                    completionHandler.complete(jsonObject);
                }
            }

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ERROR_CODE_KEY, e.getErrorCode());
                jsonObject.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                Logger.error(TAG, "getTestReportDetail e", e);
                if (null != completionHandler) {
                    completionHandler.complete(jsonObject);
                }
            }
        });
    }

    public void getTestReportList(JSONObject jsonObject, final CompletionHandler completionHandler) {
        GetTestReportFilter getTestReportFilter = new GetTestReportFilter();
        try {
            // All filter fields come from the nested filter object; getLongValue and getIntValue
            // give 0 for absent time, offset and limit keys.
            JSONObject innerObject = jsonObject.getJSONObject("filter");
            getTestReportFilter.setStartTime(innerObject.getLongValue("startTime"));
            getTestReportFilter.setEndTime(innerObject.getLongValue("endTime"));
            getTestReportFilter.setOffset(innerObject.getIntValue("offset"));
            getTestReportFilter.setLimit(innerObject.getIntValue("limit"));
            getTestReportFilter.setTestType(JsonUtil.optString(innerObject, "testType"));
            getTestReportFilter.setUserIdentity(JsonUtil.optString(innerObject, USER_IDENTITY_KEY));
        } catch (JSONException e) {
            Logger.debug(TAG, "queryTestReportList error");
        }

        ServiceManager.getReportService().getTestReportList(getTestReportFilter, new Callback<List<BriefTestReport>>() {
            @Override
            public void handle(List<BriefTestReport> briefTestReports) {
                // Formatting, including the empty-list shape, is shared with handleTestReportList.
                handleTestReportList(briefTestReports, completionHandler);
            }

            @Override
            public void exception(ActionException e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ERROR_CODE_KEY, e.getErrorCode());
                jsonObject.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                Logger.error(TAG, "getTestReportList e", e);
                if (null != completionHandler) {
                    completionHandler.complete(jsonObject);
                }
            }
        });
    }

    /**
     * 存储本地报告
     */
    public JSONObject saveLocalReport(JSONObject data) {
        JSONObject result = new JSONObject();
        String storedReports = PreferenceUtils.getString(EVALUATION_REPORT_KEY);
        JSONArray array;
        // An absent or empty stored string starts a new array instead of being parsed.
        if (TextUtils.isEmpty(storedReports)) {
            array = new JSONArray();
        } else {
            array = FastJsonAdapter.parseArray(storedReports);
        }
        // The report is appended with no check for an existing recordId, so saving twice stores
        // two copies, and deleteLocalReport would then remove both.
        array.add(data);
        PreferenceUtils.putString(EVALUATION_REPORT_KEY, array.toString());
        // Returns the whole updated store, not just the saved report, under data.
        result.put(DATA_KEY, array);
        result.put(ERROR_CODE_KEY, SUCCESS_CODE);
        return result;
    }

    public void saveTestReport(JSONObject jsonObject, final CompletionHandler completionHandler) {
        try {
            // Every report field is read from the nested record object; testTime is 0 when absent.
            JSONObject innerObject = jsonObject.getJSONObject("record");

            TestReport testReport = new TestReport();
            testReport.setTestType(JsonUtil.optString(innerObject, TEST_TYPE_KEY));
            testReport.setTestTime(innerObject.getLongValue(TEST_TIME_KEY));
            testReport.setTestResultOverView(JsonUtil.optString(innerObject, "testResultOverView"));
            testReport.setTestResult(JsonUtil.optString(innerObject, "testResult"));
            testReport.setUserIdentity(JsonUtil.optString(innerObject, USER_IDENTITY_KEY));

            ServiceManager.getReportService().saveTestReport(testReport, new Callback<BaseResult>() {
                @Override
                public void handle(BaseResult baseResult) {
                    JSONObject jsonObject = new JSONObject();
                    // The failure code here is the string "1", unlike the -1 used by the other
                    // save and delete calls.
                    jsonObject.put(ERROR_CODE_KEY, baseResult.isSuccess() ? "0" : "1");
                    if (null != completionHandler) {
                        completionHandler.complete(jsonObject);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ERROR_CODE_KEY, e.getErrorCode());
                    jsonObject.put(ERROR_MESSAGE_KEY, e.getErrorMessage());
                    Logger.error(TAG, "saveTestReport e", e);
                    if (null != completionHandler) {
                        completionHandler.complete(jsonObject);
                    }
                }
            });

        } catch (JSONException e) {
            // When reading the record throws a JSONException, the error is only logged and the
            // handler is not completed.
            Logger.debug(TAG, "saveTestReport error");
        }
    }

    /**
     * 上传测试报告
     */
    public void saveReport(Object object, final CompletionHandler completionHandler) {
        JSONObject data = (JSONObject) object;
        WifiTestReportInfo wifiTestReportInfo = new WifiTestReportInfo();
        // The result, detail and topo keys become the evaluation fields, and getReportDetail later
        // returns them under those same three names.
        wifiTestReportInfo.setMac(JsonUtil.optString(data, MAC_KEY));
        wifiTestReportInfo.setWifiTestEvaluationResult(JsonUtil.optString(data, "result"));
        wifiTestReportInfo.setWifiTestEvaluationDetail(JsonUtil.optString(data, "detail"));
        wifiTestReportInfo.setWifiTestEvaluationTopo(JsonUtil.optString(data, "topo"));
        final String currentToken = BaseApplication.getInstance().getCurrentToken();
        ServiceManager.getReportService().saveReport(currentToken, wifiTestReportInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                boolean success = result.isSuccess();
                JSONObject response = new JSONObject();
                // Same mapping as deleteReport: the number 0 on success, INVALID_CODE on a failed
                // result or an exception.
                response.put(ERROR_CODE_KEY, success ? 0 : INVALID_CODE);
                if (completionHandler != null) {
                    completionHandler.complete(response);
                }
            }

            @Override
            public void exception(ActionException exception) {
                JSONObject response = new JSONObject();
                response.put(ERROR_CODE_KEY, INVALID_CODE);
                if (completionHandler != null) {
                    completionHandler.complete(response);
                }
            }
        });
    }
}
