/*
 * JSON request that builds its URL through XCRestUtil in place of the parent's logic, while error
 * delivery stays with the parent request.
 */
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
    public void deliverError(ActionException exception) {
        super.deliverError(exception);
    }

    @Override
    public String getBaseUrl() {
        String url;
        // An explicitly set base URL wins and is only trimmed; otherwise GET builds the URL from
        // path and parameters, and every other method uses the path alone.
        if (baseUrl != null) {
            url = baseUrl.trim();
        } else if (HttpMethod.GET == builder.method()) {
            url = XCRestUtil.getXconnectUrl(builder.path(), builder.parameters());
        } else {
            url = XCRestUtil.postXconnectUrl(builder.path());
        }
        return url;
    }
}
