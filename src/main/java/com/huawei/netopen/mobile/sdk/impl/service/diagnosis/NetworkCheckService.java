/*
 * Runs the gateway's one-click network check by sending named actions to one home-network
 * application on the device, through ApplicationService.doAction. Each public method first
 * validates its arguments and reports error "-5" without sending anything if they fail. It then
 * builds an ApplicationDoActionParam with the same application and service names and its own
 * action, and passes it to sendDoActionRequest. That method unwraps the reply's "result" object
 * and lets only status "0" reach the method's own handler, which maps the JSON into a result
 * object. startCheck reads a checkTaskId from its reply, and cancelCheck, getCheckResult and
 * startOptimization each refuse to send without a non-empty checkTaskId.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键诊断Service
 *
 */
public class NetworkCheckService implements INetworkCheckService {
    private static final String logTag = NetworkCheckService.class.getSimpleName();

    /**
     * One ApplicationService per instance, shared by every request this service sends; all replies
     * come back through its callbacks.
     */
    ApplicationService applicationService = new ApplicationService();

    /**
     * Returns null, as does getDescription.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Every request targets this application and SERVICE_NAME; only the action constant below
     * changes between the public methods.
     */
    private static final String HOME_APP_CONTAINER =
            "com.huawei.smarthome.homenetworkmanagement.NetworkManagementApplication";

    private static final String SERVICE_NAME = "gatewayCheck";

    private static final String ACTION_START_CHECK = "startCheck";

    private static final String ACTION_CANCEL_CHECK = "cancelCheck";

    private static final String ACTION_GET_CHECK_RESULT = "getCheckResult";

    private static final String ACTION_GET_SUPPORTED_CHECK_ITEM_LIST = "getSupportedCheckItemList";

    private static final String ACTION_START_OPTIMIZATION = "startOptimization";

    /**
     * 发送doAction请求
     *
     * @param deviceId    deviceId
     * @param requestBody requestBody
     * @param callback    callback
     */
    private void sendDoActionRequest(String deviceId, ApplicationDoActionParam requestBody, final Callback<JSONObject> callback) {
        // The reply is checked in three steps, and each failure ends with exactly one
        // callback.exception: text that is not JSON gives "-6", a missing "result" object gives
        // "-4", and a status other than "0" gives "-1" carrying failReason. Errors from doAction
        // itself are passed on unchanged. Only a result with status "0" reaches callback.handle,
        // so callers never need to check status again.
        applicationService.doAction(deviceId, requestBody, new Callback<ApplicationDoActionResult>() {
            @Override
            public void handle(ApplicationDoActionResult applicationDoActionResult) {
                String returnStr = applicationDoActionResult.getResult();
                Logger.info(logTag, "returnStr: " + returnStr);
                try {
                    // optJSONObject returns null rather than throwing when "result" is absent or
                    // not an object, so both cases fall into the "-4" branch below.
                    JSONObject result = new JSONObject(returnStr).optJSONObject("result");
                    if (result == null) {
                        Logger.error(logTag, "sendDoActionRequest returnStr has not result");
                        callback.exception(new ActionException("-4", "result is empty"));
                        return;
                    }
                    // optString turns a numeric 0 into "0" as well, so either form passes. A
                    // missing status yields "" and is treated as a failure.
                    if (!result.optString("status").equals("0")) {
                        Logger.error(logTag, "sendDoActionRequest network check fail status:" + result.optString("status")
                                + " failReason: " + result.optString("failReason"));
                        callback.exception(new ActionException("-1", result.optString("failReason")));
                        return;
                    }
                    callback.handle(result);
                } catch (JSONException e) {
                    Logger.error(logTag, "JSON exception in sendDoActionRequest", e);
                    callback.exception(new ActionException("-6"));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "exception in doAction", e);
                callback.exception(e);
            }
        });
    }

    /**
     * Needs a non-empty device id and checkTaskId. Reports success without reading the reply body,
     * since sendDoActionRequest has already checked status.
     */
    @Override
    public void cancelCheck(String deviceId, CancelCheckParam cancelCheckParam,
                            final Callback<CancelCheckResult> callback) {
        if (StringUtils.isEmpty(deviceId) || cancelCheckParam == null || StringUtils.isEmpty(cancelCheckParam.getCheckTaskId())) {
            Logger.error(logTag, "cancelCheck invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }
        ApplicationDoActionParam requestBody = new ApplicationDoActionParam();
        requestBody.setApplicationName(HOME_APP_CONTAINER);
        requestBody.setServiceName(SERVICE_NAME);
        requestBody.setAction(ACTION_CANCEL_CHECK);
        // The caller's parameter object supplies the action's JSON body as a string.
        requestBody.setParameters(cancelCheckParam.toJSONObject().toString());
        Logger.info(logTag, "cancelCheck parameters: " + requestBody.getParameters());
        sendDoActionRequest(deviceId, requestBody, new Callback<JSONObject>() {
            @Override
            public void handle(final JSONObject object) {
                CancelCheckResult result = new CancelCheckResult();
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "cancelCheck exception: ", e);
                callback.exception(e);
            }
        });
    }

    /**
     * Needs a non-empty device id and checkTaskId. A successful reply without "checkResultList"
     * still succeeds, with an empty list.
     */
    @Override
    public void getCheckResult(String deviceId, GetCheckResultParam getCheckResultParam,
                               final Callback<CheckResultInfo> callback) {
        if (StringUtils.isEmpty(deviceId) || getCheckResultParam == null
                || StringUtils.isEmpty(getCheckResultParam.getCheckTaskId())) {
            Logger.error(logTag, "getCheckResult invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }

        ApplicationDoActionParam requestBody = new ApplicationDoActionParam();
        requestBody.setApplicationName(HOME_APP_CONTAINER);
        requestBody.setServiceName(SERVICE_NAME);
        requestBody.setAction(ACTION_GET_CHECK_RESULT);
        requestBody.setParameters(getCheckResultParam.toJSONObject().toString());
        Logger.info(logTag, "getCheckResult parameters: " + requestBody.getParameters());

        sendDoActionRequest(deviceId, requestBody, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject object) {
                JSONArray checkResultArray = object.optJSONArray("checkResultList");
                List<CheckResult> checkResultList = new ArrayList<>();
                if (checkResultArray != null) {
                    for (int i = 0; i < checkResultArray.length(); i++) {
                        // Entries that are not JSON objects are skipped rather than failing the
                        // call. For example, [{...}, 3, {...}] yields two CheckResults.
                        if (checkResultArray.optJSONObject(i) != null) {
                            checkResultList.add(new CheckResult(
                                    com.alibaba.fastjson.JSON.parseObject(checkResultArray.optJSONObject(i).toString())));
                        }
                    }
                }
                CheckResultInfo checkResultInfo = new CheckResultInfo();
                checkResultInfo.setCheckResultList(checkResultList);
                callback.handle(checkResultInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "getCheckResult exception:", e);
                callback.exception(e);
            }
        });
    }


    /**
     * Needs only a device id. The action is sent with an empty JSON object, "{}", as its
     * parameters.
     */
    @Override
    public void getSupportedCheckItemList(String deviceId,
                                          final Callback<List<SupportedCheckItem>> callback) {
        if (StringUtils.isEmpty(deviceId)) {
            Logger.error(logTag, "getSupportedCheckItemList invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }
        ApplicationDoActionParam requestBody = new ApplicationDoActionParam();
        requestBody.setApplicationName(HOME_APP_CONTAINER);
        requestBody.setServiceName(SERVICE_NAME);
        requestBody.setAction(ACTION_GET_SUPPORTED_CHECK_ITEM_LIST);
        requestBody.setParameters(new JSONObject().toString());
        Logger.info(logTag, "getSupportedCheckItemList parameters: " + requestBody.getParameters());

        sendDoActionRequest(deviceId, requestBody, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject object) {

                List<SupportedCheckItem> supportedCheckItemList = new ArrayList<>();
                JSONArray supportedItemArray = object.optJSONArray("supportedCheckItemList");
                // A reply without the list is delivered as an empty list, not as an error.
                if (supportedItemArray == null) {
                    callback.handle(supportedCheckItemList);
                    return;
                }
                // Unlike getCheckResult, a single entry that is not an object makes getJSONObject
                // throw. The whole call then fails with "-7", and no partial list is delivered.
                try {
                    for (int i = 0; i < supportedItemArray.length(); i++) {
                        supportedCheckItemList.add(new SupportedCheckItem(supportedItemArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    Logger.error(logTag, "getSupportedCheckItemList JSON exception ", e);
                    callback.exception(new ActionException("-7"));
                    return;
                }
                callback.handle(supportedCheckItemList);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "getSupportedCheckItemList exception ", e);
                callback.exception(e);
            }
        });
    }

    /**
     * Needs a device id and a non-null checkItemInfoList; an empty list passes this check and is
     * sent as is.
     */
    @Override
    public void startCheck(String deviceId, StartCheckParam startCheckParam,
                           final Callback<StartCheckResult> callback) {
        if (StringUtils.isEmpty(deviceId) || startCheckParam == null || startCheckParam.getCheckItemInfoList() == null) {
            Logger.error(logTag, "startCheck invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }
        ApplicationDoActionParam requestBody = new ApplicationDoActionParam();
        requestBody.setApplicationName(HOME_APP_CONTAINER);
        requestBody.setServiceName(SERVICE_NAME);
        requestBody.setAction(ACTION_START_CHECK);
        requestBody.setParameters(startCheckParam.toJSONObject().toString());
        Logger.info(logTag, "startCheck parameters: " + requestBody.getParameters());

        sendDoActionRequest(deviceId, requestBody, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                StartCheckResult result = new StartCheckResult();
                // optString gives "" if the reply has no checkTaskId, and the result is still
                // marked successful.
                result.setCheckTaskId(jsonObject.optString("checkTaskId"));
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "startCheck exception:", e);
                callback.exception(e);
            }
        });
    }

    /**
     * Needs a device id and checkTaskId. Before the request is built, the optimization list is
     * pruned of entries with empty or repeated ids.
     */
    @Override
    public void startOptimization(String deviceId, StartOptimizationParam optimizationParam,
                                  final Callback<StartOptimizationResult> callback) {
        if (StringUtils.isEmpty(deviceId) || optimizationParam == null
                || StringUtils.isEmpty(optimizationParam.getCheckTaskId())) {
            Logger.error(logTag, "startOptimization invalid parameter");
            callback.exception(new ActionException("-5"));
            return;
        }
        List<OptimizationInfo> optimizationInfoList = optimizationParam.getOptimizationInfoList();
        List<String> recordOptimizationId = new ArrayList<>();
        // The iterator's remove deletes entries from the list while it is being walked. Only the
        // first entry with a given id is kept: ids "a", "", "b", "a" leave "a", "b".
        // recordOptimizationId holds the ids kept so far.
        Iterator<OptimizationInfo> iterator = optimizationInfoList.iterator();
        while (iterator.hasNext()) {
            OptimizationInfo optimizationInfo = iterator.next();
            if (StringUtils.isEmpty(optimizationInfo.getOptimizationId())
                    || recordOptimizationId.contains(optimizationInfo.getOptimizationId())) {
                iterator.remove();
                continue;
            }
            recordOptimizationId.add(optimizationInfo.getOptimizationId());
        }

        ApplicationDoActionParam requestBody = new ApplicationDoActionParam();
        requestBody.setApplicationName(HOME_APP_CONTAINER);
        requestBody.setServiceName(SERVICE_NAME);
        requestBody.setAction(ACTION_START_OPTIMIZATION);
        requestBody.setParameters(optimizationParam.toJSONObject().toString());
        Logger.info(logTag, "startOptimization parameters: " + requestBody.getParameters());

        sendDoActionRequest(deviceId, requestBody, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject jsonObject) {
                StartOptimizationResult result = new StartOptimizationResult();
                List<OptimizationResult> optimizationResults = new ArrayList<>();
                JSONArray optimizationResultArray = jsonObject.optJSONArray("optimizationResultList");
                // As in getCheckResult, a missing array gives an empty list, non-object entries
                // are skipped, and each object is re-parsed with fastjson.
                if (optimizationResultArray != null) {
                    for (int i = 0; i < optimizationResultArray.length(); i++) {
                        if (optimizationResultArray.optJSONObject(i) != null) {
                            optimizationResults.add(new OptimizationResult(
                                    com.alibaba.fastjson.JSON.parseObject(optimizationResultArray.optJSONObject(i).toString())));
                        }
                    }
                }
                result.setOptimizationResultList(optimizationResults);
                callback.handle(result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "startOptimization exception: ", e);
                callback.exception(e);
            }
        });
    }
}
