/*
 * Concrete JSON request whose error delivery and base URL both pass straight to the parent
 * request, adding no behavior of its own.
 */
package com.huawei.netopen.mobile.sdk.network.http.request;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;

public class NOHttpJsonRequest extends HttpJsonRequest {

    public NOHttpJsonRequest(HttpJsonRequestBuilder builder) {
        super(builder);
    }

    @Override
    public void deliverError(ActionException exception) {
        super.deliverError(exception);
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl();
    }
}
