/*
 * Wi-Fi timer outcome type, adding nothing to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SetWifiTimerResult extends BaseResult {
}
