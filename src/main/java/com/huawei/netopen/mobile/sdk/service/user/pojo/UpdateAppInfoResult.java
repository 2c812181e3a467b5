/*
 * Result type that adds nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class UpdateAppInfoResult extends BaseResult {
}
