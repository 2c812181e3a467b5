/*
 * Fetches OM messages through the service manager as one fixed page of up to 100, starting at
 * offset 0, with results and errors delivered only to the caller's callback.
 */
package com.huawei.netopen.ifield.common.utils;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;

import java.util.List;

import unnamed.ServiceManager;

public final class OmMessageUtils {
    private final static int MESSAGE_LIMIT = 100;

    private final static int MESSAGE_OFFSET = 0;

    private OmMessageUtils() {
    }

    /**
     * Messages beyond the first 100 are not requested by this call.
     */
    public static void queryOMMessages(
            final Callback<List<OMMessage>> callback) {
        QueryOMMessageParam queryOMMessageParam = new QueryOMMessageParam();
        queryOMMessageParam.setLimit(MESSAGE_LIMIT);
        queryOMMessageParam.setOffset(MESSAGE_OFFSET);
        ServiceManager.getInstance().queryOMMessage(queryOMMessageParam, callback);
    }
}
