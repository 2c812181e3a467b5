/*
 * Result type that adds nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetNotificationConfigResult extends BaseResult {
}
