/*
 * Runs speed tests either on a remote device through the transmission URL from RestUtil or
 * directly from the phone by HTTP download. httpSpeedTest posts a start command (service number
 * 9001). When doResponse decodes a successful reply, processResult tells an internal callback,
 * which starts a Timer that posts a status query (9002) every five seconds. Each status reply is
 * mapped into a SpeedTestResult and handed to the caller. The shared timer field is cancelled once
 * the test finishes, reports a nonzero Status, or the start request fails. The phone tests
 * validate and cap their parameters and hand off to HttpGetUtil.
 */
package com.huawei.netopen.mobile.sdk.impl.service.speedtest;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.HttpGetUtil;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.speedtest.ITestSpeedService;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.HttpSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestStatus;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSpeedService extends BaseService implements ITestSpeedService {
    private static final String TAG = "TestSpeedService";

    // CHECKSTYLE:OFF
    Timer timer;

    // CHECKSTYLE:ON
    @Override
    public void doResponse(final Request request, final Response response) {
        // Routes every REST reply: transport exceptions and empty bodies fail at once, error code
        // 0 decodes the Base64 return_Parameter and goes to processResult, code 167 carries a
        // status in the encoded payload, and any other code is reported with errDesc.
        final String responseStr = response.getResponseStr();
        Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]::" + response.getResponseStr());
        final Exception e = response.getException();
        final Callback callback = request.getCallback();
        JSONObject result = null;
        String errorCode;
        if (e != null) {
            if (e instanceof ActionException) {
                callback.exception((ActionException) e);
                return;
            } else {
                callback.exception(new ActionException("undefind error"));
                return;
            }
        } else if (StringUtils.isEmpty(responseStr) || "{}".equals(responseStr)) {
            // A missing body or an empty JSON object is reported as -6 before any parsing.
            callback.exception(new ActionException("-6"));
            return;
        }

        try {
            result = new JSONObject(response.getResponseStr());
            errorCode = RestUtil.getErrorCode(result);
            if ("0".equals(errorCode)) {
                JSONObject json = new JSONObject(SecurityUtils.decodeBase64(JsonUtil.getParameter(result,
                        "return_Parameter")));
                // Status queries go to processResult whatever their inner Status, since
                // processResult itself stops the timer on a nonzero one; other requests need
                // Status 0.
                if (9002 == request.getServiceNumber()) {
                    processResult(request, json, callback);
                    return;
                } else if ("0".equals(JsonUtil.getParameter(json, "Status"))) {
                    processResult(request, json, callback);
                    return;
                } else {
                    callback.exception(new ActionException("-1", JsonUtil.getParameter(json, "FailReason")));
                    return;
                }
            } else if ("167".equals(errorCode) && result.has("return_Parameter")) {
                // For code 167 with a payload, the decoded Status becomes the error code, except
                // that an empty status or "1" is reported as -1; FailReason is passed along in
                // each case.
                String returnParameter = result.optString("return_Parameter");// 解码前的字符串
                if (StringUtils.isEmpty(returnParameter)) {
                    callback.exception(new ActionException("-4"));
                    return;
                }
                JSONObject jsonByte = new JSONObject(Base64Util.decodeToString(returnParameter));                // 解码后的json
                String status = jsonByte.optString("Status");
                String failReason = jsonByte.optString("FailReason");
                if (StringUtils.isEmpty(status)) {
                    callback.exception(new ActionException("-1", failReason));
                    return;
                } else if ("1".equals(status)) {
                    callback.exception(new ActionException("-1", failReason));
                    return;
                } else {
                    callback.exception(new ActionException(status, failReason));
                    return;
                }
            } else {
                callback.exception(new ActionException(errorCode, JsonUtil.getParameter(result, "errDesc")));
                return;
            }
        } catch (JSONException e1) {
            // Parse failures in the outer or the decoded JSON are reported as -7 with the parser
            // message.
            Logger.error(TAG, "", e1);
            callback.exception(new ActionException("-7", e1.getMessage()));
        }
    }

    /**
     * Stops polling and does nothing when no timer was ever created. The field is not cleared, so
     * later calls cancel the same, already cancelled, timer again, which Timer permits.
     */
    final void cancelTimer() {
        // 取消定时器
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void httpSpeedTest(final String deviceId, final HttpSpeedTestParam param, final Callback<SpeedTestResult> callback) {
        // Every call requires the SDK init method to have run first; otherwise -9 is returned
        // without any request being sent.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId) || param == null || param.getMode() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Callback for the start request only; its result is the Boolean produced by processResult
        // for 9001.
        final Callback startTestCallback = new Callback() {

            @Override
            public final void exception(final ActionException e) {
                // A failed start stops any polling left from an earlier test before the error
                // reaches the caller.
                cancelTimer();
                callback.exception(e);
            }

            @Override
            public final void handle(final Object t) {
                if ((Boolean) t) {
                    // Cancels a timer from a previous test before replacing the shared field;
                    // otherwise the old timer would keep polling with no way to reach it.
                    cancelTimer();
                    timer = new Timer();
                    // 每5秒查询一次测速状态
                    timer.schedule(new TimerTask() {
                        @Override
                        public final void run() {

                            Request request = new Request();
                            request.setMethod(Request.Method.POST);
                            // Status replies go straight to the caller's callback, so each poll
                            // reply reaches the caller as a result or an exception.
                            request.setCallback(callback);
                            request.setService(TestSpeedService.this);
                            // 9002 marks this as a status query, which doResponse and
                            // processResult handle differently from the 9001 start request.
                            request.setServiceNumber(9002);

                            final JSONObject rest = CmdWrapper.getCommond("QUERY_SPEEDTEST_STAT_OVER_TESTSERVER", deviceId);

                            request.setUrl(RestUtil.transmissionOntUrl());
                            request.setBody(rest.toString());
                            RequestQueue requestQueue = RequestQueue.getInstance();
                            requestQueue.add(request);
                            requestQueue.start();
                            Logger.info(TAG, "[Request]::" + request.getUrl());
                        }
                    }, 5 * 1000, 5 * 1000);
                } else {
                    Logger.info(TAG, "startSpeedTest failed");
                }
            }
        };

        Request request = new Request();
        request.setMethod(Request.Method.POST);
        request.setCallback(startTestCallback);
        request.setService(this);
        request.setServiceNumber(9001);

        // The command carries the device id, the three URLs and the mode value; mode was
        // null-checked above, and the URLs are passed as given.
        final JSONObject rest = CmdWrapper.getCommond("HTTP_SPEED_TEST_OVER_TESTSERVER", deviceId, param.getTestURL(), param.getReportURL(),
                param.getDownloadURL(), param.getMode()
                        .getValue());

        request.setUrl(RestUtil.transmissionOntUrl());
        request.setBody(rest.toString());
        RequestQueue requestQueue = RequestQueue.getInstance();
        requestQueue.add(request);
        requestQueue.start();
        Logger.info(TAG, "[Request]::" + request.getUrl());
    }

    @Override
    public void phoneSpeedTest(final PhoneSpeedTestParam param, final Callback<PhoneSpeedTestResult> callback) {
        // Rejects an empty URL list or a non-positive duration with -5 before anything runs.
        if (param.getUrlList() == null || param.getUrlList()
                .isEmpty() || param.getDuration() <= 0) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Caps the duration at 60 by changing the caller's param object; for example, 90 becomes
        // 60.
        if (param.getDuration() > 60) {
            param.setDuration(60); // 测试时长上限为60
        }

        HttpGetUtil httpGetUtil = new HttpGetUtil();
        // Passing true is the only difference from phoneSpeedTestNoRedirect, which passes false.
        httpGetUtil.testHttpDownload(param, true, callback);
    }

    @Override
    public void phoneSpeedTestNoRedirect(final PhoneSpeedTestParam param, final Callback<PhoneSpeedTestResult> callback) {
        if (param.getUrlList() == null || param.getUrlList()
                .isEmpty() || param.getDuration() <= 0) {
            callback.exception(new ActionException("-5"));
            return;
        }

        if (param.getDuration() > 60) {
            param.setDuration(60); // 测试时长上限为60
        }

        new HttpGetUtil().testHttpDownload(param, false, callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(final Request<?> request, final JSONObject result, final Callback<?> callback) {
        // Maps a decoded payload according to the request's service number; unknown numbers are
        // rejected with -5.
        switch (request.getServiceNumber()) {
            // The start was accepted, so this signals the internal start callback, which then
            // begins polling.
            case 9001:
                ((Callback<Boolean>) callback).handle(true);
                break;
            case 9002:
                SpeedTestResult speedTestResult = new SpeedTestResult();
                // Fields are copied as strings from the lowercase keys, and status is turned into
                // a SpeedTestStatus.
                speedTestResult.setStatus(SpeedTestStatus.createStatus(JsonUtil.getParameter(result, "status")));
                speedTestResult.setFailCode(JsonUtil.getParameter(result, "failcode"));
                speedTestResult.setPppoeIp(JsonUtil.getParameter(result, "pppoeIP"));
                speedTestResult.setPppoeName(JsonUtil.getParameter(result, "pppoeName"));
                speedTestResult.setCurrentSpeed(JsonUtil.getParameter(result, "cspeed"));
                speedTestResult.setAverageSpeed(JsonUtil.getParameter(result, "aspeed"));
                speedTestResult.setBargainSpeed(JsonUtil.getParameter(result, "bspeed"));
                speedTestResult.setMaxSpeed(JsonUtil.getParameter(result, "maxspeed"));
                speedTestResult.setStartTime(JsonUtil.getParameter(result, "starttime"));
                speedTestResult.setEndTime(JsonUtil.getParameter(result, "endtime"));
                speedTestResult.setTotalSize(JsonUtil.getParameter(result, "totalsize"));
                speedTestResult.setBackgroundSize(JsonUtil.getParameter(result, "backgroundsize"));
                // Polling stops when the device reports the test finished or the payload's Status
                // is not "0", yet that final result is still delivered below.
                if (SpeedTestStatus.STAT_TEST_FINISHED == speedTestResult.getStatus() || !"0".equals(JsonUtil.getParameter(result, "Status"))) {
                    cancelTimer();
                }
                ((Callback<SpeedTestResult>) callback).handle(speedTestResult);
                break;
            default:
                callback.exception(new ActionException("-5"));
        }
    }
}
