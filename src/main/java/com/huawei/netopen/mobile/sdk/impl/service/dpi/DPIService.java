/*
 * Sends network-quality and acceleration queries for a home network to REST endpoints, and turns
 * the JSON replies into typed lists for the caller's callback. Each of the three quality queries
 * checks its input and builds a body through DpiWrapper with the flag true. On any error it
 * resends once with a body built with the flag false, and that resend uses the caller's own
 * callback, so a second failure reaches the caller. Quality replies pass through processResult,
 * which picks a parser by the request's service number. The two acceleration queries set a
 * response listener instead, and processResult checks for a listener before anything else. For the
 * quality queries, the cached app type picks between the consumer and om URL paths.
 */
package com.huawei.netopen.mobile.sdk.impl.service.dpi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.MatchUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.AccelerateInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.wrapper.DpiWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import unnamed.Guarded;
import javax.inject.Inject;
import unnamed.Traced;

public class DPIService extends BaseDelegateService implements IDPIService {

    /**
     * Service numbers tag each quality Request so processResult can choose its parser. They must
     * stay distinct, since the switch there keys on them.
     */
    protected static final int GET_ALL_APORSTANET_QUALITY = 3003;

    protected static final int GET_APORSTANET_QUALITY = 3002;

    protected static final int GET_GATEWAY_NETQUALITY = 3001;

    private static final String TAG = DPIService.class.getName();

    /**
     * Builds the request bodies for the quality queries, in both the first and the fallback form.
     */
    @NonNull
    final DpiWrapper dpiWrapper;

    @Inject
    public DPIService(@NonNull DpiWrapper dpiWrapper) {
        // Repeats the @NonNull contract at run time, so a null wrapper fails at construction
        // rather than on the first query.
        if (dpiWrapper == null) {
            throw new IllegalArgumentException("dpiWrapper is marked non-null but is null");
        }
        this.dpiWrapper = dpiWrapper;
    }

    /**
     * Wraps each element of "terminalNetworkQ" in a TerminalNetEQ. A missing array yields an empty
     * list. On a JSONException the error is logged and the elements parsed before it are still
     * delivered. handle is called on every path and exception never is.
     */
    private void callbackGetApOrSTANetQuality(JSONObject data, Callback<List<TerminalNetEQ>> callback) {
        List<TerminalNetEQ> terminalNetEQS = new ArrayList<>();
        try {
            JSONArray dpiResData = data.getJSONArray("terminalNetworkQ");
            if (null != dpiResData) {
                for (int i = 0; i < dpiResData.size(); i++) {
                    terminalNetEQS.add(new TerminalNetEQ(dpiResData.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "callbackGetApOrSTANetQuality failed");
        }
        callback.handle(terminalNetEQS);
    }

    /**
     * Binds the "homeNetworkQ" array to HomeNetworkEQ objects through fastjson. A missing key or a
     * parse failure both leave the list null, which is replaced by an empty list, so the callback
     * never receives null.
     */
    private void callbackGetGatewayNetQuality(JSONObject data, Callback<List<HomeNetworkEQ>> callback) {
        List<HomeNetworkEQ> homeNetWorkQs = null;
        try {
            JSONArray homeNetQ = data.getJSONArray("homeNetworkQ");
            if (null != homeNetQ) {
                homeNetWorkQs = JSON.parseArray(homeNetQ.toString(), HomeNetworkEQ.class);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "callbackGetGatewayNetQuality failed");
        }
        callback.handle(null == homeNetWorkQs ? Collections.emptyList() : homeNetWorkQs);
    }

    /**
     * Same parsing as callbackGetApOrSTANetQuality, reached through service number 3003 and
     * logging its own message.
     */
    private void callbackGetallAporstanetQuality(JSONObject data, Callback<List<TerminalNetEQ>> callback) {
        List<TerminalNetEQ> terminalNetEQS = new ArrayList<>();
        try {
            JSONArray dpiResData = data.getJSONArray("terminalNetworkQ");
            if (null != dpiResData) {
                for (int i = 0; i < dpiResData.size(); i++) {
                    terminalNetEQS.add(new TerminalNetEQ(dpiResData.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "callbackGetallAporstanetQuality failed");
        }
        callback.handle(terminalNetEQS);
    }

    /**
     * Rejects with "-5" before any request is sent when deviceId is empty or not a MAC, or when
     * param or its show options are null or empty.
     */
    @Override
    @Guarded
    @Traced
    public void getAllApOrSTANetQuality(final String deviceId, final TerminalNetParam param,
            final Callback<List<TerminalNetEQ>> callback) {
        if (StringUtils.isEmpty(deviceId) || param == null || param.getTerminalNetShowOptions() == null || param.getTerminalNetShowOptions().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        if (!MatchUtil.isMac(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The anonymous callback needs the outer service for setService, and inside it "this"
        // would be the callback itself.
        final DPIService mThis = this;
        // The first attempt uses the packet built with the flag true. The false form is built only
        // if this attempt fails.
        final JSON dpiGetTerminalNetInfoPacket = dpiWrapper.createGetTerminalNetInfo(param, true);
        // on failure, resend with the packet built by createGetTerminalNetInfo(param, false)
        Callback<List<TerminalNetEQ>> mcallback = new Callback<List<TerminalNetEQ>>() {
            // Retries exactly once. Because the retry's callback is the caller's own, a failure
            // there goes to the caller with no further retry, and e from the first attempt is
            // dropped.
            @Override
            public void exception(ActionException e) {
                JSON dpiGetTerminalNetInfoPacket = dpiWrapper.createGetTerminalNetInfo(param, false);
                Request request = new Request<>();
                request.setMethod(Request.Method.GET);
                request.setCallback(callback);
                request.setService(mThis);
                request.setServiceNumber(GET_ALL_APORSTANET_QUALITY);
                // Only AppType.GENERIC selects the consumer path. Any other value, including a
                // null app type, selects the om path because GENERIC.equals(null) is false.
                String urlTemplate = AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                        ? "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data"
                        : "rest/userinsight-service/om/app/v1/homenetworks/%s/users/quality-data";
                // Locale.ENGLISH keeps the formatting independent of the device locale. deviceId
                // fills the single %s.
                request.setUrl(String.format(Locale.ENGLISH, urlTemplate, deviceId));
                request.setBody(dpiGetTerminalNetInfoPacket.toString());
                sendRequest(request);
            }

            // Success data has already been parsed by processResult, so it is passed through
            // unchanged.
            @Override
            public void handle(List<TerminalNetEQ> data) {
                callback.handle(data);
            }
        };
        // The first attempt routes its outcome through mcallback, so a failure triggers the
        // fallback above.
        Request request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(mcallback);
        request.setService(mThis);
        request.setServiceNumber(GET_ALL_APORSTANET_QUALITY);
        String urlTemplate = AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                ? "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data"
                : "rest/userinsight-service/om/app/v1/homenetworks/%s/users/quality-data";
        request.setUrl(String.format(Locale.ENGLISH, urlTemplate, deviceId));
        request.setBody(dpiGetTerminalNetInfoPacket.toString());
        sendRequest(request);
    }

    @Override
    @Guarded
    @Traced
    public void getApOrSTANetQuality(final String deviceId, final TerminalNetParam terminalNetParam,
            final Callback<List<TerminalNetEQ>> callback) {

        // isParamInvalid has already reported "-5" to the callback when it returns true, so
        // returning is all that remains.
        if (isParamInvalid(deviceId, terminalNetParam, callback)) {
            return;
        }

        final DPIService mThis = this;
        final JSON dpiGetTerminalNetInfoPacket = dpiWrapper.createGetTerminalNetInfo(terminalNetParam, true);
        // on failure, resend with the packet built by createGetTerminalNetInfo(terminalNetParam, false)
        Callback<List<TerminalNetEQ>> mcallback = new Callback<List<TerminalNetEQ>>() {
            @Override
            public void exception(ActionException e) {
                // Fallback body built with the flag false and sent under the same service number,
                // so processResult parses its reply the same way.
                JSON oldDpiGetTerminalNetInfoPacket = dpiWrapper.createGetTerminalNetInfo(terminalNetParam, false);
                Request request = new Request<>();
                request.setMethod(Request.Method.GET);
                request.setCallback(callback);
                request.setService(mThis);
                request.setServiceNumber(GET_APORSTANET_QUALITY);
                String urlTemplate = AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                        ? "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/%s/quality-data"
                        : "rest/userinsight-service/om/app/v1/homenetworks/%s/users/%s/quality-data";
                // The first %s is the home network deviceId and the second is the terminal's MAC,
                // both already checked to be MAC format by isParamInvalid.
                request.setUrl(String.format(Locale.ENGLISH, urlTemplate, deviceId, terminalNetParam.getApOrSTAMac()));
                request.setBody(oldDpiGetTerminalNetInfoPacket.toString());
                sendRequest(request);
            }

            @Override
            public void handle(List<TerminalNetEQ> data) {
                callback.handle(data);
            }
        };
        Request request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(mcallback);
        request.setService(mThis);
        request.setServiceNumber(GET_APORSTANET_QUALITY);
        String urlTemplate = AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                ? "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/%s/quality-data"
                : "rest/userinsight-service/om/app/v1/homenetworks/%s/users/%s/quality-data";
        // Same URL as the fallback, so both attempts query the same terminal.
        request.setUrl(String.format(Locale.ENGLISH, urlTemplate, deviceId, terminalNetParam.getApOrSTAMac()));
        request.setBody(dpiGetTerminalNetInfoPacket.toString());
        sendRequest(request);
    }

    @Override
    public String getDescription() {
        return "DPI Service";
    }

    @Override
    @Guarded
    @Traced
    public void getGatewayNetQuality(final String deviceId, final HomeNetworkParam homeNetworkParam,
            final Callback<List<HomeNetworkEQ>> callback) {
        // The same validation as getAllApOrSTANetQuality, but against the home-network show
        // options. A failure reports "-5" synchronously.
        if (StringUtils.isEmpty(deviceId) || homeNetworkParam == null || homeNetworkParam.getHomeNetWorkShowOptions() == null
                || homeNetworkParam.getHomeNetWorkShowOptions().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        if (!MatchUtil.isMac(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final DPIService mThis = this;
        // Despite the variable's name, this is the first-attempt packet, built with the flag true.
        final JSON oldDpiGetTerminalNetInfoPacket = dpiWrapper.createGetHomeNetworkStatInfoPacket(homeNetworkParam, true);
        // on failure, resend with the packet built by createGetHomeNetworkStatInfoPacket(homeNetworkParam, false)
        Callback<List<HomeNetworkEQ>> mcallback = new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void exception(ActionException e) {
                // Fallback packet built with the flag false. Its request uses the caller's
                // callback, so no third attempt follows.
                JSON dpiGetTerminalNetInfoPacket = dpiWrapper.createGetHomeNetworkStatInfoPacket(homeNetworkParam, false);
                Request request = new Request<>();
                request.setMethod(Request.Method.GET);
                request.setCallback(callback);
                request.setService(mThis);
                request.setServiceNumber(GET_GATEWAY_NETQUALITY);
                String urlTemplate = AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                        ? "rest/userinsight-service/consumer/app/v1/homenetworks/%s/quality-data"
                        : "rest/userinsight-service/om/app/v1/homenetworks/%s/quality-data";
                // deviceId fills the only %s. This path has no per-terminal segment, unlike the
                // terminal queries.
                request.setUrl(String.format(Locale.ENGLISH, urlTemplate, deviceId));
                request.setBody(dpiGetTerminalNetInfoPacket.toString());
                sendRequest(request);
            }

            @Override
            public void handle(List<HomeNetworkEQ> data) {
                callback.handle(data);
            }
        };
        Request request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(mcallback);
        request.setService(mThis);
        request.setServiceNumber(GET_GATEWAY_NETQUALITY);
        String urlTemplate = AppType.GENERIC.equals(mobileSDKInitialCache.getAppType())
                ? "rest/userinsight-service/consumer/app/v1/homenetworks/%s/quality-data"
                : "rest/userinsight-service/om/app/v1/homenetworks/%s/quality-data";
        request.setUrl(String.format(Locale.ENGLISH, urlTemplate, deviceId));
        request.setBody(oldDpiGetTerminalNetInfoPacket.toString());
        sendRequest(request);
    }

    @Override
    public String getName() {
        return DPIService.class.getName();
    }

    /**
     * Checks run in order and stop at the first failure. Each failure reports "-5" to the callback
     * and returns true. A valid request needs a non-empty deviceId and AP/STA MAC, a non-empty
     * show-options list, and both identifiers in MAC format.
     */
    private boolean isParamInvalid(String deviceId, TerminalNetParam terminalNetParam,
            Callback<List<TerminalNetEQ>> callback) {
        if (StringUtils.isEmpty(deviceId) || terminalNetParam == null || StringUtils.isEmpty(terminalNetParam.getApOrSTAMac())) {
            callback.exception(new ActionException("-5"));
            return true;
        }

        if (terminalNetParam.getTerminalNetShowOptions() == null || terminalNetParam.getTerminalNetShowOptions().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return true;
        }

        // Both identifiers must pass, so a valid gateway MAC paired with a malformed terminal MAC
        // is still rejected.
        if (!(MatchUtil.isMac(deviceId) && MatchUtil.isMac(terminalNetParam.getApOrSTAMac()))) {
            callback.exception(new ActionException("-5"));
            return true;
        }
        return false;
    }

    /**
     * A response listener takes priority. The acceleration queries set one, so their raw data goes
     * to the listener on the main thread and the service-number switch is skipped. All other
     * replies are parsed by service number.
     */
    @Override
    public void processResult(Request request, JSONObject data, Callback callback) {
        if (null != request.getResponseListener()) {
            request.postMainThreadSuccess(request.getResponseListener(), data);
            return;
        }
        switch (request.getServiceNumber()) {
            case GET_GATEWAY_NETQUALITY:
                callbackGetGatewayNetQuality(data, callback);
                break;
            case GET_APORSTANET_QUALITY:
                callbackGetApOrSTANetQuality(data, callback);
                break;
            case GET_ALL_APORSTANET_QUALITY:
                callbackGetallAporstanetQuality(data, callback);
                break;
            default:
                // An unknown service number is only logged, and the callback is never invoked, so
                // the caller gets neither handle nor exception.
                Logger.error(TAG, "processResult--serviceNumber: %s", String.valueOf(request.getServiceNumber()));
        }
    }

    /**
     * Queries the list of accelerated applications.
     */
    @Override
    @Guarded
    @Traced
    public void queryAcceleration(String homenetworkId, QueryAccelerationParam queryAccelerationParam,
            Callback<List<AccelerateInfo>> callback) {
        // Both the network id and the query object must be present, or the call fails with "-5"
        // and nothing is sent.
        if (CommonUtil.isParamsEmpty(homenetworkId, queryAccelerationParam)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject param;
        try {
            // The POJO is serialized and reparsed into a mutable JSONObject so that "id" can be
            // added. put replaces any "id" the POJO itself produced. A serialization failure
            // reports "-7".
            param = FastJsonAdapter.parseObject(JSON.toJSONString(queryAccelerationParam));
            param.put("id", homenetworkId);
        } catch (JSONException e) {
            Logger.error(TAG, "create queryAcceleration failed");
            callback.exception(new ActionException("-7"));
            return;
        }

        // Always POSTs to the consumer path whatever the app type, unlike the quality queries.
        // addDeviceId tags the request with the network id.
        Request<?> request = new Request<>(this, Request.Method.POST,
                "rest/userinsight-service/consumer/app/v1/homenetworks/query-acceleration", param, callback)
                .addDeviceId(homenetworkId);
        // The listener is what delivers the result. processResult hands it the reply, and the
        // listener parses the "appList" string into AccelerateInfo objects.
        request.setResponseListener(data -> callback.handle(JSON.parseArray(JsonUtil.optString(data, "appList"), AccelerateInfo.class)));
        this.sendRequest(request);
    }

    /**
     * Queries the acceleration history records of the specified user.
     */
    @Override
    @Guarded
    @Traced
    public void queryUserHistoryAcceleration(String homenetworkId, QueryUserHistoryAccelerationParam queryUserHistoryAccelerationParam,
            Callback<List<HistoryAccelerateRecord>> callback) {
        // Beyond the base presence check, a user id is required. An empty one is rejected with
        // "-5".
        if (CommonUtil.isParamsEmpty(homenetworkId, queryUserHistoryAccelerationParam)
                || StringUtils.isEmpty(queryUserHistoryAccelerationParam.getUserId())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject param;
        try {
            // The same serialize-then-add-id step as queryAcceleration. A JSONException reports
            // "-7" before any request is sent.
            param = FastJsonAdapter.parseObject(JSON.toJSONString(queryUserHistoryAccelerationParam));
            param.put("id", homenetworkId);
        } catch (JSONException e) {
            Logger.error(TAG, "create queryUserHistoryAcceleration failed");
            callback.exception(new ActionException("-7"));
            return;
        }

        Request<?> request = new Request<>(this, Request.Method.POST,
                "rest/userinsight-service/consumer/app/v1/homenetworks/users/acceleration", param, callback)
                .addDeviceId(homenetworkId);
        // Reads the key "List" (capital L) from the reply and binds it to HistoryAccelerateRecord
        // objects. Delivery goes through the listener branch of processResult.
        request.setResponseListener(data -> callback.handle(JSON.parseArray(JsonUtil.optString(data, "List"), HistoryAccelerateRecord.class)));
        this.sendRequest(request);
    }
}
