/*
 * Carries the userId whose acceleration history is queried.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询指定用户的加速历史记录参数
 */
@Getter
@Setter
public class QueryUserHistoryAccelerationParam {
    private String userId;
}
