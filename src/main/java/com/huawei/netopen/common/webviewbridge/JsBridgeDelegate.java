/*
 * Builds requests for web-view bridge calls and hands each to a response service made per call by
 * the injected factory. Each public method fills a Request with its method, callback, service
 * number, URL and body, then calls sendRequest on that same service, which later handles the
 * reply. The application action goes as a TRANS request to the transmission URL held in the
 * initial cache, carrying a command built by the device wrapper. The speed-test calls go as COMMON
 * requests to REST paths whose prefix depends on the cached app type. Failures reach the caller
 * through the callback, not as thrown exceptions.
 */
package com.huawei.netopen.common.webviewbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import unnamed.FailedInQuiet;
import javax.inject.Inject;
import unnamed.SdkMethod;
import javax.inject.Singleton;

@Singleton
public class JsBridgeDelegate {

    private static final String TEST_TYPE = "testType";
    private static final String DIMENSION = "dimension";
    private static final String DIMENSION_DEVICE_ID = "dimensionDeviceId";

    /**
     * Service numbers tag each request for the response service; none of these four match its
     * device-list or auth cases, so their callbacks receive the reply object itself.
     */
    private static final int APPLICATION_DO_ACTION = 13007;
    private static final int TEST_CONFIG_MANAGEMENT = 13015;
    private static final int TEST_HISTORY_RECORD = 13016;
    private static final int SAVE_TEST_RECORD = 13017;

    private static final String TAG = JsBridgeDelegate.class.getName();
    @NonNull
    private final DeviceWrapper deviceWrapper;
    @NonNull
    private final JsBridgeDelegateServiceFactory jsBridgeDelegateServiceFactory;
    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;

    /**
     * Volatile so that a value written on one thread is seen by readers on other threads without
     * locking.
     */
    @Getter
    @Setter
    private volatile String defaultUrl;

    @Inject
    public JsBridgeDelegate(@NonNull final DeviceWrapper deviceWrapper,
                            @NonNull final JsBridgeDelegateServiceFactory jsBridgeDelegateServiceFactory,
                            @NonNull final MobileSDKInitialCache mobileSDKInitialCache) {
        // A missing dependency fails construction here with IllegalArgumentException rather than a
        // NullPointerException on the first request.
        if (deviceWrapper == null) {
            throw new IllegalArgumentException("deviceWrapper is marked non-null but is null");
        }
        if (jsBridgeDelegateServiceFactory == null) {
            throw new IllegalArgumentException("jsBridgeDelegateServiceFactory is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.deviceWrapper = deviceWrapper;
        this.jsBridgeDelegateServiceFactory = jsBridgeDelegateServiceFactory;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    /**
     * @param params      params
     * @param deviceId    deviceId
     * @param callback    callback
     */
    @FailedInQuiet
    @SdkMethod
    public void applicationDoAction(final String params, String parameters, String deviceId,
                                    final Callback<JSONObject> callback) {
        // Sends an application action through the device transmission channel; parameters is
        // passed to the command unchanged unless blank or "undefined".
        Request<JSONObject> request = new Request<>();
        request.setMethod(Method.POST);
        request.setCallback(callback);
        // TRANS makes the response service decode the Base64 return_Parameter and check its Status
        // before the callback sees any result.
        BaseDelegateService service = jsBridgeDelegateServiceFactory.create(JsBridgeDelegate.RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(APPLICATION_DO_ACTION);
        JSON command;
        try {
            // applicationName, serviceName and action come from the params JSON; a JSONException
            // while parsing or reading them ends the call in the catch below.
            JSONObject jsonObject = FastJsonAdapter.parseObject(params);
            String applicationName = JsonUtil.getParameter(jsonObject, "applicationName");
            String serviceName = JsonUtil.getParameter(jsonObject, "serviceName");
            String action = JsonUtil.getParameter(jsonObject, "action");
            // A blank value or the literal string "undefined" becomes an empty JSON object string,
            // "{}", so the command always carries a parameters value.
            if (StringUtils.isBlank(parameters) || "undefined".equals(parameters)) {
                parameters = new JSONObject().toString();
            }
            command = deviceWrapper.getCommond("applicationManager.doAction",
                    deviceId, applicationName, serviceName, action, parameters);
        } catch (JSONException e) {
            // Returns before sendRequest, so the callback gets exactly one error and nothing goes
            // to the server.
            Logger.error(TAG, "applicationDoAction is fail");
            callback.exception(new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }

        // The URL is read at send time, so a transmission URL changed in the cache applies to the
        // next call.
        request.setUrl(mobileSDKInitialCache.getTransmissionUrl());
        request.setBody(command.toString());
        request.setDeviceId(deviceId);
        service.sendRequest(request);
    }

    /**
     * @param params      params
     * @param callback    callback
     */
    @FailedInQuiet
    @SdkMethod
    public void querySegmentSpeedTestHistoryRecord(String params, final Callback<JSONObject> callback) {
        // Queries stored speed-test records; some input keys are renamed for the server: startDate
        // to startTime, endDate to endTime, limitCount to limit.
        Request<JSONObject> request = new Request<>();
        request.setMethod(Method.GET);
        request.setCallback(callback);
        BaseDelegateService service = jsBridgeDelegateServiceFactory.create(JsBridgeDelegate.RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(TEST_HISTORY_RECORD);
        JSONObject body = new JSONObject();
        try {
            JSONObject jsonObject = FastJsonAdapter.parseObject(params);
            String mac = JsonUtil.getParameter(jsonObject, "mac");
            String startDate = JsonUtil.getParameter(jsonObject, "startDate");
            String endDate = JsonUtil.getParameter(jsonObject, "endDate");
            String limitCount = JsonUtil.getParameter(jsonObject, "limitCount");
            String offset = JsonUtil.getParameter(jsonObject, "offset");
            String dimension = JsonUtil.getParameter(jsonObject, DIMENSION);
            String dimensionDeviceId = JsonUtil.getParameter(jsonObject, DIMENSION_DEVICE_ID);
            body.put("mac", mac);
            body.put("startTime", startDate);
            body.put("endTime", endDate);
            body.put(DIMENSION, dimension);
            body.put(DIMENSION_DEVICE_ID, dimensionDeviceId);
            body.put("limit", limitCount);
            body.put("offset", offset);
            body.put("testOwner", JsonUtil.getParameter(jsonObject, "testOwner"));

            // testType travels as a header, not in the body; a blank or absent value defaults to
            // "0".
            String testType = JsonUtil.getParameter(jsonObject, TEST_TYPE);
            if (StringUtils.isBlank(testType)) {
                testType = "0";
            }
            request.getHeader().put(TEST_TYPE, testType);
        } catch (JSONException e) {
            // Unlike applicationDoAction, a parse error here is only logged, and the request still
            // goes out with whatever body fields were put before it.
            Logger.error(TAG, "querySegmentSpeedTestHistoryRecord is fail");
        }
        // GENERIC apps use the consumer path and every other app type the om path; the other
        // speed-test calls make the same choice.
        request.setUrl(AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                ? "rest/home-network/consumer/app/v1/speed-test/record"
                : "rest/home-network/om/app/v1/speed-test/record");

        request.setBody(body.toString());
        service.sendRequest(request);
    }

    /**
     * @param callback    callback
     */
    @FailedInQuiet
    @SdkMethod
    public void querySegmentSpeedTestConfigManagement(final Callback<JSONObject> callback) {
        // Fetches speed-test configuration; it takes no input and sends an empty JSON object,
        // "{}", as the body.
        Request<JSONObject> request = new Request<>();
        request.setMethod(Method.GET);
        request.setCallback(callback);
        BaseDelegateService service = jsBridgeDelegateServiceFactory.create(JsBridgeDelegate.RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(TEST_CONFIG_MANAGEMENT);

        JSONObject body = new JSONObject();

        request.setUrl(AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                ? "rest/home-network/consumer/app/v1/speed-test/config-management"
                : "rest/home-network/om/app/v1/speed-test/config-management");

        request.setBody(body.toString());
        service.sendRequest(request);
    }

    /**
     * @param params      params
     * @param callback    callback
     */
    @FailedInQuiet
    @SdkMethod
    public void saveSegmentSpeedTestRecord(String params, final Callback<JSONObject> callback) {
        // Stores a record with PUT on the same path the history query reads; params is forwarded
        // verbatim as the body, with no parsing, so its content reaches the service exactly as
        // given.
        Request<JSONObject> request = new Request<>();
        request.setMethod(Method.PUT);
        request.setCallback(callback);
        BaseDelegateService service = jsBridgeDelegateServiceFactory.create(JsBridgeDelegate.RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(SAVE_TEST_RECORD);

        request.setUrl(AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                ? "rest/home-network/consumer/app/v1/speed-test/record"
                : "rest/home-network/om/app/v1/speed-test/record");

        request.setBody(params);
        service.sendRequest(request);
    }

    /**
     * Chosen per request through the factory; the response service unwraps TRANS replies as device
     * transmission payloads and treats COMMON replies as the final result.
     */
    protected enum RequstType {
        TRANS, COMMON
    }
}
