package com.huawei.netopen.mobile.sdk.network.response;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpNetwork;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Helpers of the response handlers: business errors in a 2xx body, and resending a request.
 */
public class ResponseHandlerUtil {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory;

    private final RestUtil restUtil;

    @Inject
    public ResponseHandlerUtil(HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory, RestUtil restUtil) {
        this.hwHttpUrlConnectionFactory = hwHttpUrlConnectionFactory;
        this.restUtil = restUtil;
    }

    /**
     * A body whose errCode (or exceptionId) is set and not "0" is handed to the request as an error.
     */
    public <T> boolean isBusinessErrorResponse(@NonNull HttpRequest<T> request, String content) {
        JSONObject body;
        try {
            body = FastJsonAdapter.parseObject(content);
        } catch (JSONException e) {
            return false;
        }
        if (body == null) {
            return false;
        }
        String code = body.containsKey("exceptionId") ? RestUtil.getExceptionId(body) : RestUtil.getErrorCode(body, "0");
        if ("0".equals(code)) {
            return false;
        }
        request.deliverError(new ActionException(code, JsonUtil.optString(body, "errDesc")));
        return true;
    }

    /**
     * Sends the request again, handled by the given response handler.
     */
    public <T> void sendNewRequest(HttpRequest<T> request, ResponseHandler responseHandler) {
        executor.execute(new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, request, responseHandler));
    }
}
