package com.huawei.netopen.mobile.sdk.network.http.request;

import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;

public class XCHttpJsonRequest extends HttpJsonRequest {

    public XCHttpJsonRequest(HttpJsonRequestBuilder builder) {
        super(builder);
    }

    @Override
    protected void deliverError(ActionException exception) {
        super.deliverError(exception);
    }

    @Override
    protected String getBaseUrl() {
        String url;
        if (baseUrl != null) {
            url = baseUrl.trim();
        } else if (HttpMethod.GET == builder.getMethod()) {
            url = XCRestUtil.getXconnectUrl(builder.getPath(), builder.getParameters());
        } else {
            url = XCRestUtil.postXconnectUrl(builder.getPath());
        }
        return url;
    }
}
