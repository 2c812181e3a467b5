/*
 * Runs ping and traceroute diagnostics on a device in two phases. A start request goes out first,
 * with service number 8001 for ping or 8003 for traceroute. Once it succeeds, a Timer posts a
 * result poll (8002 or 8004) every 5 seconds. Every request goes through the shared RequestQueue
 * with this service attached, and processResult picks how to read a reply by its service number.
 * The timer and traceTimer fields keep one running poll per kind, so a new start cancels the
 * previous run of that kind. Polling stops when a reply reports unreachable or complete, or when a
 * request fails.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.diagnosis.IDiagnosisService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.DiagnosisParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TraceStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.TracerouteResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class DiagnosisService extends BaseService implements IDiagnosisService {

    private static final String TAG = "DiagnosisService";

    /**
     * Holds only the most recent ping poll timer, and traceTimer the most recent traceroute one.
     * Each successful start cancels and replaces its own.
     */
    Timer timer;

    Timer traceTimer;

    /**
     * Null-safe because no timer exists before the first start. A cancelled Timer cannot take new
     * tasks, which is why each start creates a new Timer.
     */
    final void cancelTimer(Timer pollTimer) {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    /**
     * Wraps a poll's callback so that an error cancels the timer before it is passed on; results
     * are passed on unchanged.
     */
    private <T> Callback<T> cancelTimerOnError(final Callback<T> callback, final Timer pollTimer) {
        // pollTimer is the timer created for one run. A failed poll from an older run therefore
        // cancels only its own timer, not the one stored in the field by a newer start.
        return new Callback<T>() {
            @Override
            public void exception(ActionException exception) {
                cancelTimer(pollTimer);
                callback.exception(exception);
            }

            @Override
            public void handle(T result) {
                callback.handle(result);
            }
        };
    }

    /**
     * Returns true when the call may proceed. Otherwise it reports the error to the callback and
     * returns false. Init is checked before the parameters, so when init was not called and
     * deviceId is empty, the error is "-9", not "-5".
     */
    private static boolean checkParams(String deviceId, DiagnosisParam param, Callback<?> callback) {
        ActionException e;
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            e = new ActionException("-9");
        } else if (StringUtils.isEmpty(deviceId) || param == null) {
            e = new ActionException("-5");
        } else {
            return true;
        }
        callback.exception(e);
        return false;
    }

    @Override
    public void ping(final String deviceId, final DiagnosisParam param, final Callback<PingResult> callback) {
        if (!checkParams(deviceId, param, callback)) {
            return;
        }
        // Wraps the caller's callback for the start request only. A true result starts polling,
        // while the polls report to the caller's callback through cancelTimerOnError.
        Callback<Boolean> temporaryCallback = new Callback<Boolean>() {
            @Override
            public void exception(ActionException exception) {
                // Cancels whatever ping timer is stored before passing the error on.
                cancelTimer(timer);
                callback.exception(exception);
            }

            @Override
            public void handle(Boolean result) {
                // processResult hands true for service 8001, so this branch runs once the device
                // accepts the start.
                if (result) {
                    // Stops any earlier ping polling before the field is replaced, so only one
                    // ping poll timer is active.
                    cancelTimer(timer);
                    timer = new Timer();
                    final Callback<PingResult> pollCallback = cancelTimerOnError(callback, timer);
                    // poll the ping result every 5 seconds
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Each tick builds a new Request, because a request is added to the
                            // queue once per send. The poll sends only the device id and
                            // credentials.
                            Request<Void> request = new Request<>();
                            request.setMethod(Method.POST);
                            request.setCallback(pollCallback);
                            request.setService(DiagnosisService.this);
                            request.setServiceNumber(8002);

                            JSONObject resJson = CmdWrapper.getCommond("GET_PING_RESULT", deviceId,
                                    param.getUserName(), param.getPassword());

                            request.setUrl(RestUtil.transmissionOntUrl());
                            request.setBody(resJson.toString());
                            RequestQueue queue = RequestQueue.getInstance();
                            queue.add(request);
                            queue.start();
                            Logger.info(TAG, "[Request]::" + request.getUrl());
                        }
                    }, 5000L, 5000L);
                } else {
                    // On false, the caller's callback is never called and no polling starts.
                    Logger.info(TAG, "startPing failed");
                }
            }
        };
        // The start body carries the destination, WAN name, length and time as strings, plus the
        // credentials.
        Request<Void> request = new Request<>();
        request.setMethod(Method.POST);
        request.setCallback(temporaryCallback);
        request.setService(this);
        request.setServiceNumber(8001);

        JSONObject resJson = CmdWrapper.getCommond("PING_DIAG_REQ", deviceId, param.getDest(),
                param.getWanName(), String.valueOf(param.getLength()), String.valueOf(param.getTime()),
                param.getUserName(), param.getPassword());

        request.setUrl(RestUtil.transmissionOntUrl());
        request.setBody(resJson.toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info(TAG, "[Request]::" + request.getUrl());
    }

    @Override
    public void processResult(Request<?> request, JSONObject response, Callback<?> callback) {
        // The casts below rely on the callback type chosen when each request was built: Boolean
        // for the starts, and PingResult or TracerouteResult for the polls.
        switch (request.getServiceNumber()) {
            // ping / traceroute started
            case 8001:
            case 8003:
                ((Callback<Boolean>) callback).handle(true);
                break;
            // ping result poll
            case 8002:
                PingResult pingResult = new PingResult();
                String pingStatus = JsonUtil.getParameter(response, "PingStatus");
                // REQUEST leaves the timer running so polling continues. UNREACH and COMPLETE
                // cancel the timer now stored in the field. An unknown status yields a PingResult
                // with no status, and polling continues.
                if (PingStatus.REQUEST.getValue().equals(pingStatus)) {
                    pingResult.setPingStatus(PingStatus.REQUEST);
                } else if (PingStatus.UNREACH.getValue().equals(pingStatus)) {
                    cancelTimer(timer);
                    pingResult.setPingStatus(PingStatus.UNREACH);
                } else if (PingStatus.COMPLETE.getValue().equals(pingStatus)) {
                    cancelTimer(timer);
                    String ret = JsonUtil.getParameter(response, "PingResult");
                    pingResult.setPingStatus(PingStatus.COMPLETE);
                    // Only a COMPLETE reply carries "PingResult", which is converted to an int.
                    pingResult.setPingResult(Util.stringToInt(ret));
                }
                ((Callback<PingResult>) callback).handle(pingResult);
                break;
            // traceroute result poll
            case 8004:
                TracerouteResult tracerouteResult = new TracerouteResult();
                String traceStatus = JsonUtil.getParameter(response, "TraceStatus");
                // Follows the same rules as the ping poll, but uses traceTimer and keeps
                // "TraceResult" as a string.
                if (TraceStatus.REQUEST.getValue().equals(traceStatus)) {
                    tracerouteResult.setTraceStatus((TraceStatus.REQUEST));
                } else if (TraceStatus.UNREACH.getValue().equals(traceStatus)) {
                    cancelTimer(traceTimer);
                    tracerouteResult.setTraceStatus((TraceStatus.UNREACH));
                } else if (TraceStatus.COMPLETE.getValue().equals(traceStatus)) {
                    cancelTimer(traceTimer);
                    String ret = JsonUtil.getParameter(response, "TraceResult");
                    tracerouteResult.setTraceStatus((TraceStatus.COMPLETE));
                    tracerouteResult.setTraceResult(ret);
                }
                ((Callback<TracerouteResult>) callback).handle(tracerouteResult);
                break;
            default:
                // A service number outside 8001 to 8004 is reported as "-5".
                callback.exception(new ActionException("-5"));
                break;
        }
    }

    @Override
    public void traceroute(final String deviceId, final DiagnosisParam param, final Callback<TracerouteResult> callback) {
        if (!checkParams(deviceId, param, callback)) {
            return;
        }
        // Mirrors ping's start callback, using traceTimer in place of timer.
        Callback<Boolean> temporaryCallback = new Callback<Boolean>() {
            @Override
            public void exception(ActionException exception) {
                cancelTimer(traceTimer);
                callback.exception(exception);
            }

            @Override
            public void handle(Boolean result) {
                if (result) {
                    // Cancels the earlier traceroute poll so only the newest one runs.
                    cancelTimer(traceTimer);
                    traceTimer = new Timer();
                    final Callback<TracerouteResult> pollCallback = cancelTimerOnError(callback, traceTimer);
                    // poll the traceroute result every 5 seconds
                    traceTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Request<Void> request = new Request<>();
                            request.setMethod(Method.POST);
                            request.setCallback(pollCallback);
                            request.setService(DiagnosisService.this);
                            // 8004 routes each reply to the traceroute branch of processResult.
                            request.setServiceNumber(8004);

                            JSONObject resJson = CmdWrapper.getCommond("GET_TRACEROUTE_RESULT", deviceId,
                                    param.getUserName(), param.getPassword());

                            request.setUrl(RestUtil.transmissionOntUrl());
                            request.setBody(resJson.toString());
                            RequestQueue queue = RequestQueue.getInstance();
                            queue.add(request);
                            queue.start();
                            Logger.info(TAG, "[Request]::" + request.getUrl());
                        }
                    }, 5000L, 5000L);
                } else {
                    // As with ping, a false result only logs. The caller's callback is not called.
                    Logger.info(TAG, "startPing failed");
                }
            }
        };
        Request<Void> request = new Request<>();
        request.setMethod(Method.POST);
        request.setCallback(temporaryCallback);
        request.setService(this);
        request.setServiceNumber(8003);

        // Unlike ping, the traceroute start sends no length or time values.
        JSONObject resJson = CmdWrapper.getCommond("TRACEROUTE_DIAG_REQ", deviceId, param.getDest(),
                param.getWanName(), param.getUserName(), param.getPassword());

        request.setUrl(RestUtil.transmissionOntUrl());
        request.setBody(resJson.toString());
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info(TAG, "[Request]::" + request.getUrl());
    }
}
