/*
 * Adapts a gateway delete reply to an UnbindGatewayResult. The reply body is never read, so any
 * successful response yields success set to true, and errors reach the callback untouched.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;

import org.json.JSONObject;

public class DeleteGatewayListener implements Response.Listener<JSONObject> {
    private final Callback<UnbindGatewayResult> callback;

    public DeleteGatewayListener(Callback<UnbindGatewayResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(ActionException e) {
        callback.exception(e);
    }

    @Override
    public void onSuccess(JSONObject value) {
        UnbindGatewayResult result = new UnbindGatewayResult();
        result.setSuccess(true);
        callback.handle(result);
    }
}
