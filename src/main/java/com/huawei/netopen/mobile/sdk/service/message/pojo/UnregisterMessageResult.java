/*
 * Result of unregistering the push handler; it adds nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class UnregisterMessageResult extends BaseResult {
}
