package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 取消网络检测结果
 */
public class CancelCheckResult extends BaseResult {
}
