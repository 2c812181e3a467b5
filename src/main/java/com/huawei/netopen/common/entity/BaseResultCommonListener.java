/*
 * Adapts a JSON response listener to a Callback of BaseResult. Errors pass straight to exception,
 * and any success yields a BaseResult marked successful.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

public class BaseResultCommonListener implements Response.Listener<JSONObject> {
    private final Callback<BaseResult> callback;

    public BaseResultCommonListener(Callback<BaseResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(ActionException actionException) {
        this.callback.exception(actionException);
    }

    @Override
    public void onSuccess(JSONObject aVoid) {
        // The JSON body is ignored, so the caller gets only the success flag.
        BaseResult baseResult = new BaseResult();
        baseResult.setSuccess(true);
        this.callback.handle(baseResult);
    }
}
