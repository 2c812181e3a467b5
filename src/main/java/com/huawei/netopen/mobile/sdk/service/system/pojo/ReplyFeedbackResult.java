/*
 * Result of a feedback reply, adding nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ReplyFeedbackResult extends BaseResult {

    public ReplyFeedbackResult() {
    }
}
